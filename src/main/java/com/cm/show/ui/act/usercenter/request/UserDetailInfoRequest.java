/*
 * Builds the request for one user's detail info: the endpoint URL, a single openid parameter, and
 * a parser that turns the response JSON into a UserDetailInfoBean wrapped in a Result.
 */
package com.cm.show.ui.act.usercenter.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人详情信息请求。
 */
public final class UserDetailInfoRequest extends ShinePostBaseRequest {

    private String openId;

    public UserDetailInfoRequest(String openId) {
        this.openId = openId;
    }

    @Override
    protected final String buildUrl() {
        return "http://server.example/user/visiter?";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        params.put("openid", openId);
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject responseObject) {
        final UserDetailInfoBean entity = UserDetailInfoBean.createFromJSON(responseObject.toString());
        // createFromJSON takes text, so the parsed object is turned back into a string first; a
        // null bean gives a null Result rather than a Result with an empty payload.
        return (entity == null) ? null : new ShinePostBaseRequest$Result((byte) 0, entity);
    }
}
