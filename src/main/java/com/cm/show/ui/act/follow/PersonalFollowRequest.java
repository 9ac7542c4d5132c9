/*
 * Paged POST request for the follow lists. The type picks the endpoint, and the page number is the
 * only parameter this class fills. The response JSON is parsed into a PersonalFollowBaseBean and
 * wrapped in a result.
 */
package com.cm.show.ui.act.follow;

import android.support.annotation.NonNull;

import com.cm.show.ui.act.follow.bean.PersonalFollowBaseBean;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public final class PersonalFollowRequest extends ShinePostBaseRequest {
    private int page;
    private byte type;

    public PersonalFollowRequest(byte type, int page) {
        this.type = type;
        this.page = page;
    }

    @Override
    protected String buildUrl() {
        String url = null;
        // Type 1 and type 2 each pick their own endpoint; any other type leaves the URL null.
        switch (type) {
            case 1:
                url = "http://api.example/friend/followinglist";
                break;
            case 2:
                url = "http://api.example/friend/followerlist";
                break;
        }
        return url;
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        // The page is sent as its decimal string, so page 3 becomes "3".
        params.put("page", String.valueOf(page));
    }

    @Override
    protected ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject response) {
        PersonalFollowBaseBean bean = null;
        switch (type) {
            case 1:
                bean = PersonalFollowBaseBean.createFromJSON(response.toString());
                break;
            case 2:
                bean = PersonalFollowBaseBean.createFromJSON(response.toString());
                break;
        }
        // A type other than 1 or 2, or JSON that createFromJSON turns into null, gives a null
        // result.
        return (bean == null) ? null : new ShinePostBaseRequest$Result((byte) 0, bean);
    }
}
