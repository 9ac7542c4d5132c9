package com.cm.show.ui.request;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import java.util.Map;

/**
 * Likes (op 1) or unlikes (op 2) a video. The result carries a ShineLikeBean naming the resource
 * and op: code 0 when the server accepted it, CODE_SERVER_ERROR when it refused.
 */
public class ShineLikeRequest extends ShinePostBaseRequest {
    private final String resId;
    private final byte op;

    public ShineLikeRequest(String resId, byte op) {
        this.resId = resId;
        this.op = op;
    }

    @Override
    protected String buildUrl() {
        return "https://api.example/like/like";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("resid", resId);
        params.put("action", String.valueOf(op));
    }

    @Override
    protected ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
        ShineLikeBean bean = ShineLikeBean.createFromJSON(json.toString());
        if (bean == null) {
            return null;
        }
        bean.setRequest(resId, op);
        return new ShinePostBaseRequest$Result(bean.isSuccess() ? ShinePostBaseRequest$Result.CODE_SUCCESS
                : ShinePostBaseRequest$Result.CODE_SERVER_ERROR, bean);
    }
}
