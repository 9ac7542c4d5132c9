/*
 * Builds the POST request for the users of one rank. The id given to the constructor is kept in
 * rankId, sent as the rank_id parameter, and the JSON reply is parsed into a TopUsersBean.
 */
package com.cm.show.ui.act.rank.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.act.rank.bean.TopUsersBean;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public class TopUsersRequest extends ShinePostBaseRequest {
    private String rankId;

    public TopUsersRequest(String id) {
        rankId = id;
    }

    @Override
    protected final String buildUrl() {
        return "http://api.example/rank/getUsersByRankID";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        params.put("rank_id", rankId);
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject jo) {
        TopUsersBean bean = TopUsersBean.createFromJson(jo.toString());
        // A reply that TopUsersBean cannot parse gives a null result; otherwise the bean is
        // wrapped with byte 0.
        return bean == null ? null : new ShinePostBaseRequest$Result((byte) 0, bean);
    }
}
