package com.cm.show.ui.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cm.show.ui.act.main.ShineListBean;

import org.json.JSONObject;

import java.util.Map;

/**
 * One page of the home "shine" waterfall. cursor names the ranking the server pages through,
 * cardType which kind of cards to mix in, page the 1-based page and maxStamp the newest card time
 * already shown (0 on a refresh). The result carries a ShineListBean (code 0) or is null.
 */
public class ShineMainWaterfallRequest extends ShinePostBaseRequest {
    private final String cursor;
    private final String cardType;
    private final int page;
    private final long maxStamp;

    public ShineMainWaterfallRequest(String cursor, String cardType, int page, long maxStamp) {
        this.cursor = cursor;
        this.cardType = cardType;
        this.page = page;
        this.maxStamp = maxStamp;
    }

    @Override
    protected String buildUrl() {
        return "http://api.example/home/shine";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        if (!TextUtils.isEmpty(cursor)) {
            params.put("cursor", cursor);
        }
        if (!TextUtils.isEmpty(cardType)) {
            params.put("type", cardType);
        }
        params.put("page", String.valueOf(page));
        params.put("maxst", String.valueOf(maxStamp));
    }

    @Override
    protected ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
        ShineListBean bean = ShineListBean.createFromJSON(json.toString());
        return bean == null ? null : new ShinePostBaseRequest$Result(ShinePostBaseRequest$Result.CODE_SUCCESS, bean);
    }
}
