/*
 * Posts one resource id to the detail endpoint through ShinePostBaseRequest.send, which adds the
 * common signed parameters and gives the callback this class's parsed Result.
 */
package com.cm.show.ui.request;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import java.util.Map;

/**
 * Fetches one video's detail; the result carries a ShineVideoDetailBean (code 0) or is null.
 */
public class ShineVideoDetailRequest extends ShinePostBaseRequest {
    private final String resId;

    public ShineVideoDetailRequest(String resId) {
        this.resId = resId;
    }

    @Override
    protected String buildUrl() {
        return "https://api.example/pic/detail";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // Put before the base class adds its defaults, so resid is covered by the signature sg.
        params.put("resid", resId);
    }

    @Override
    protected ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
        ShineVideoDetailBean bean = ShineVideoDetailBean.createFromJSON(json.toString());
        // Any bean that parses is wrapped as CODE_SUCCESS, even one whose server code is not "0",
        // so callers check isValid.
        return bean == null ? null : new ShinePostBaseRequest$Result(ShinePostBaseRequest$Result.CODE_SUCCESS, bean);
    }
}
