/*
 * Posts a user search by nickname through the base request's hooks. The endpoint is fixed, the
 * nickname is the only parameter, and the JSON reply is turned into a SearchResultBean wrapped in
 * a result with code 0.
 */
package com.cm.show.ui.act.search.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public class SearchRequest extends ShinePostBaseRequest {
    private String nickname;

    public SearchRequest(String nickname) {
        super();
        this.nickname = nickname;
    }

    @Override
    protected final String buildUrl() {
        return "http://app.example/pages/findUser";
    }

    @Override
    protected final void fillParams(Map<String, String> result) {
        result.put("nickname", nickname);
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
        // The reply object is turned back into text because the bean factory parses from a string.
        SearchResultBean bean = SearchResultBean.createFromJSON(json.toString());
        // If parsing yields no bean, the method returns null, not a ShinePostBaseRequest$Result, so callers must handle
        // null.
        return bean == null ? null : new ShinePostBaseRequest$Result((byte) 0, bean);
    }
}
