/*
 * Builds the request for one user's video data, paged by the minst bound. maxSt is pinned to 0 in
 * the constructor. fillParams sends both bounds as decimal strings, and the parser wraps a
 * UserDetailVideoBean in a Result.
 */
package com.cm.show.ui.act.usercenter.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取该用户的视频数据
 *
 */
public final class UserDetailVideoRequest extends ShinePostBaseRequest {

    private String openId;
    private long maxSt;
    private long minSt;

    /**
     * maxst固定为0。
     *
     * @param openId
     * @param minSt
     */
    public UserDetailVideoRequest(String openId, long minSt) {
        this.openId = openId;
        // Every request built here sends maxst=0; only minSt varies between calls.
        this.maxSt = 0;
        this.minSt = minSt;
    }

    @Override
    protected final String buildUrl() {
        return "http://server.example/user/otherData?";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {

        params.put("openid", openId);
        // String.valueOf writes the long in decimal, so a minSt of 1500 is sent as minst=1500.
        params.put("maxst", String.valueOf(maxSt));
        params.put("minst", String.valueOf(minSt));
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject responseObject) {
        final UserDetailVideoBean entity = UserDetailVideoBean.createFromJSON(responseObject.toString());
        // A null bean from createFromJSON gives a null Result rather than an empty one.
        return (entity == null) ? null : new ShinePostBaseRequest$Result((byte) 0, entity);
    }

}
