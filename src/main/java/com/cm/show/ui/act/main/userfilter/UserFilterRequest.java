/*
 * Sends one user-selection query built from a UserFilterParam. buildUrl gives the endpoint, and
 * fillParams flattens the param's location, maxSt, gender, age and distance into string
 * parameters. parseResponse turns the JSON reply into a list bean wrapped in a result.
 */
package com.cm.show.ui.act.main.userfilter;

import android.support.annotation.NonNull;

import com.cm.show.ui.act.main.ShineListBean;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

/**
 * Request for selecting users with the filter's location and maximum search time.
 * 
 * 
 */
public final class UserFilterRequest extends ShinePostBaseRequest {
    private UserFilterParam filterParam;

    public UserFilterRequest(UserFilterParam filterParam) {
        this.filterParam = filterParam;
    }

    @Override
    protected final String buildUrl() {
        return "http://api.example/pages/select?";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        // When there is no param, including after onResult has cleared it, the map is left
        // untouched and only the base class's own entries are sent.
        if (null == filterParam) {
            return;
        }

        // Gender, age and distance are the user's choices; location and maxSt come with them.
        params.put("type", "0");
        params.put("log", String.valueOf(filterParam.longitude));
        params.put("lat", String.valueOf(filterParam.latitude));
        params.put("maxst", String.valueOf(filterParam.maxSt));

        params.put("gender", String.valueOf(filterParam.gender));
        params.put("minAge", String.valueOf(filterParam.ageMin));
        params.put("maxAge", String.valueOf(filterParam.ageMax));
        params.put("minDistance", String.valueOf(filterParam.distanceMin));
        params.put("maxDistance", String.valueOf(filterParam.distanceMax));
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
        ShineListBean listBean = ShineListBean.createFromJSON(json.toString());
        // A reply that cannot be parsed into a list bean yields a null result, not a result
        // holding an empty bean.
        return listBean == null ? null : new ShinePostBaseRequest$Result((byte) 0, listBean);
    }

    @Override
    protected final void onResult(ShinePostBaseRequest$Result result) {
        super.onResult(result);
        // Drops the param after the base class has handled the result, so this request keeps no
        // reference to the filter.
        filterParam = null;
    }
}
