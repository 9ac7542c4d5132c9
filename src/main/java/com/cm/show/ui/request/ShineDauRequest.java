package com.cm.show.ui.request;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import java.util.Map;

/**
 * Tells the server the user is active today (daily active user); only the common parameters are
 * sent. The result carries the answer's JSON.
 */
public class ShineDauRequest extends ShinePostBaseRequest {

    @Override
    protected String buildUrl() {
        return "http://api.example/user/dau";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
    }

    @Override
    protected ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
        return new ShinePostBaseRequest$Result(
                "0".equals(json.optString("code")) ? ShinePostBaseRequest$Result.CODE_SUCCESS
                        : ShinePostBaseRequest$Result.CODE_SERVER_ERROR, json);
    }
}
