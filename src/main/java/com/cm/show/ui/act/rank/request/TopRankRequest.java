/*
 * Builds the POST request for the rank list of the user's country. The base request takes the URL
 * from buildUrl, lets fillParams add the country code from LocateManager, and passes the JSON
 * reply to parseResponse, which turns it into a wrapped TopRankBean.
 */
package com.cm.show.ui.act.rank.request;

import android.support.annotation.NonNull;

import com.cm.show.locate.LocateManager;
import com.cm.show.ui.act.rank.bean.TopRankBean;
import com.cm.show.ui.request.ShinePostBaseRequest;
import com.cm.show.ui.request.ShinePostBaseRequest$Result;

import java.util.Map;

import org.json.JSONObject;

public class TopRankRequest extends ShinePostBaseRequest {

    @Override
    protected final String buildUrl() {
        return "http://api.example/rank/getRank";
    }

    @Override
    protected final void fillParams(Map<String, String> params) {
        params.put("country", LocateManager.getInstance().getCountryCode());
    }

    @Override
    protected final ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject jo) {
        TopRankBean bean = TopRankBean.createFromJson(jo.toString());
        // A reply that TopRankBean cannot parse yields null instead of a result; a parsed bean is
        // wrapped with byte 0.
        return bean == null ? null : new ShinePostBaseRequest$Result((byte) 0, bean);
    }
}
