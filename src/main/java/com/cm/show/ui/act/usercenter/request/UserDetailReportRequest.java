/*
 * Builds a report request against one user's resource. The five constructor values are sent
 * unchanged as form parameters. Only the fact that a JSON object came back matters.
 */
package com.cm.show.ui.act.usercenter.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人详情举报请求。
 */
public final class UserDetailReportRequest extends ShinePostBaseRequest {

    private String resId;
    private String reporter;
    private String cheaterId;
    private String cheater;
    private String reason;

    public UserDetailReportRequest(String resId, String reporter, String cheaterId, String cheater, String reason) {
        this.resId = resId;
        this.reporter = reporter;
        this.cheaterId = cheaterId;
        this.cheater = cheater;
        this.reason = reason;
    }

    @Override
    protected final String buildUrl() {
        return "http://server.example/report/report?";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        // Each field goes in under its lowercase key, so resId becomes resid and cheaterId becomes
        // cheaterid; no value is checked for null before it is put.
        params.put("resid", resId);
        params.put("reporter", reporter);
        params.put("cheaterid", cheaterId);
        params.put("cheater", cheater);
        params.put("reason", reason);
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject responseObject) {
        // The response content is never read, so any JSON object yields the same Result with no
        // payload.
        return new ShinePostBaseRequest$Result((byte) 0, null);
    }
}
