/*
 * Builds the request for one user's interest tags: the tag endpoint URL, the openid parameter, and
 * a parser that turns the response JSON into a UserDetailInterestTagBean inside a Result.
 */
package com.cm.show.ui.act.usercenter.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

/**
 * 个人详情兴趣标签请求。
 */
public final class UserDetailInterestTagRequest extends ShinePostBaseRequest {

    private String openId;

    public UserDetailInterestTagRequest(String openId) {
        this.openId = openId;
    }

    @Override
    protected final String buildUrl() {
        return "http://server.example/tag/getUserTagsByOpenId?";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        params.put("openid", openId);
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject responseObject) {
        final UserDetailInterestTagBean entity = UserDetailInterestTagBean.createFromJSON(responseObject.toString());
        // The JSON object is serialized again because the bean factory parses text; when parsing
        // yields no bean the method returns null instead of a Result.
        return (entity == null) ? null : new ShinePostBaseRequest$Result((byte) 0, entity);
    }
}
