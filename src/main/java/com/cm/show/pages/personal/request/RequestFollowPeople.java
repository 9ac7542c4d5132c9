/*
 * Fills in this HttpMsg from its constructor. For a non-empty URL it becomes a signed POST
 * carrying openid and msg, plus app metadata and the login token. For a null or empty URL nothing
 * is set, and the fields keep HttpMsg's defaults.
 */
package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

public class RequestFollowPeople extends HttpMsg {
    public RequestFollowPeople(String url, String openId, String msg) {
        if (!TextUtils.isEmpty(url)) {
            this.method = HttpMsg.Method.POST;
            this.url = url;
            String stoken = ShineLoginUserInfo.getToken();
            long st = System.currentTimeMillis() / 1000;
            HashMap<String, String> params = new HashMap<>();
            params.put("app", ApplicationDelegate.getAppName());
            params.put("source", ApplicationDelegate.getModuleName());
            params.put("ver", ApplicationDelegate.getVersion());
            params.put("st", String.valueOf(st));
            params.put("stoken", stoken);
            // openId and msg are put even when they are null, because HashMap accepts null values;
            // how such entries are signed and encoded is up to SignatureGen.
            params.put("openid", openId);
            params.put("msg", msg);
            params.putAll(AppUtil.getAppInfo());
            // Signing comes after putAll so that the app info keys are included in sg.
            params.put("sg", SignatureGen.sortedMd5(params));
            this.responseText = SignatureGen.buildQuery(params);
        }
    }
}
