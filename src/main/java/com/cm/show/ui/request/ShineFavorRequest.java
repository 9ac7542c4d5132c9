package com.cm.show.ui.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * Favors (follows, action 1) or unfavors (action 2) a user. The result carries a ShineFavorBean:
 * code 0 when the server accepted it, CODE_SERVER_ERROR when it refused.
 */
public class ShineFavorRequest extends ShinePostBaseRequest {
    public static final byte ACTION_FAVOR = 1;
    public static final byte ACTION_UNFAVOR = 2;

    private final String openid;
    private final byte action;
    private final String source;

    public ShineFavorRequest(String openid) {
        this(openid, ACTION_FAVOR, null);
    }

    /**
     * @param source where the favor was made, sent along for the server's statistics; may be empty
     */
    public ShineFavorRequest(String openid, byte action, String source) {
        this.openid = openid;
        this.action = action;
        this.source = source;
    }

    @Override
    protected String buildUrl() {
        return "http://api.example/friend/favor";
    }

    @Override
    protected void fillParams(Map<String, String> params) {
        params.put("openid", openid);
        params.put("action", String.valueOf(action));
        if (!TextUtils.isEmpty(source)) {
            params.put("from", source);
        }
    }

    @Override
    protected ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json) {
        ShineFavorBean bean = ShineFavorBean.createFromJSON(json.toString());
        if (bean == null) {
            return null;
        }
        return new ShinePostBaseRequest$Result(bean.isSuccess() ? ShinePostBaseRequest$Result.CODE_SUCCESS
                : ShinePostBaseRequest$Result.CODE_SERVER_ERROR, bean);
    }
}
