/*
 * Fills the ShinePostBaseRequest hooks by choosing an endpoint and a parser from its type byte,
 * and sends maxSt and minSt as parameters. Type 1 parses into UserDetailVideoBean and type 2 into
 * PersonalVideoLikeBean. Any other type gets a null URL and a null parse result.
 */
package com.cm.show.pages.personal.request;

import android.support.annotation.NonNull;

import com.cm.show.ui.act.usercenter.request.UserDetailVideoBean;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public final class PersonalVideoRequest extends ShinePostBaseRequest {
    private long maxSt;
    private long minSt;
    /**
     * The same byte selects both the URL in buildUrl and the bean in parseResponse, so the two
     * switches must stay in step.
     */
    private byte type;

    public PersonalVideoRequest(byte type, long maxSt, long minSt) {
        this.type = type;
        this.maxSt = maxSt;
        this.minSt = minSt;
    }

    @Override
    protected final String buildUrl() {
        switch (this.type) {
            case (byte) 1:
                return "https://api.example/user/selfData?";
            case (byte) 2:
                return "https://api.example/like/getlist?";
            default:
                return null;
        }
    }

    @Override
    protected final void fillParams(Map<String, String> map) {
        // Both bounds are sent as decimal strings, for example a minSt of 0 becomes "0".
        map.put("maxst", String.valueOf(this.maxSt));
        map.put("minst", String.valueOf(this.minSt));
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject object) {
        Object listContainer;
        // The JSONObject is turned back into text because both bean factories parse from strings.
        String chartPath = object.toString();
        if (1 == this.type) {
            listContainer = UserDetailVideoBean.createFromJSON(chartPath);
        } else if (2 == this.type) {
            listContainer = PersonalVideoLikeBean.createFromJSON(chartPath);
        } else {
            listContainer = null;
        }
        // A null from either factory, for example on unparsable JSON, gives a null result.
        // Otherwise the bean is wrapped in a Result whose first argument is 0, and isValid is not
        // checked here.
        return listContainer != null ? new ShinePostBaseRequest$Result((byte) 0, listContainer) : null;
    }
}
