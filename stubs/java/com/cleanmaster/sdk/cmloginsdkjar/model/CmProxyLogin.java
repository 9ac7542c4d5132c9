/*
 * Stand-in for the CM login SDK (com.cleanmaster.sdk.cmloginsdkjar.model.CmProxyLogin): the data of
 * a login or register answer: the session id, the sso token the app's own server accepts as
 * "stoken", the captcha URL the server asks the next call to answer (empty when none), and the
 * account's extra data (email, activation and the like).
 */
package com.cleanmaster.sdk.cmloginsdkjar.model;

import org.json.JSONObject;

public class CmProxyLogin {

    private final JSONObject json;

    public CmProxyLogin(JSONObject json) {
        this.json = json != null ? json : new JSONObject();
    }

    public String getSid() {
        return json.optString("sid", null);
    }

    public String getSsoToken() {
        return json.optString("sso_token", null);
    }

    public String getCaptcha() {
        return json.optString("captcha", "");
    }

    public CmRawObject getExtra() {
        JSONObject extra = json.optJSONObject("extra");
        return extra != null ? new CmRawObject(1, extra) : null;
    }
}
