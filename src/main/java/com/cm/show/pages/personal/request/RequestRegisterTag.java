/*
 * For a non-empty URL, builds itself as a signed POST carrying the token, the version, the current
 * time in seconds and a fixed type, merged with app info. Unlike RequestFollowPeople, it sends no
 * app or source keys.
 */
package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

public class RequestRegisterTag extends HttpMsg {
    public RequestRegisterTag(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.method = HttpMsg.Method.POST;
            this.url = url;
            String stoken = ShineLoginUserInfo.getToken();
            long st = System.currentTimeMillis() / 1000;
            HashMap<String, String> params = new HashMap<>();
            params.put("stoken", stoken);
            params.put("ver", ApplicationDelegate.getVersion());
            params.put("st", String.valueOf(st));
            // type is always the constant "1", and no caller argument changes it.
            params.put("type", "1");
            params.putAll(AppUtil.getAppInfo());
            // The signature covers the fixed type and the app info, because both are in the map
            // before sg is added.
            params.put("sg", SignatureGen.sortedMd5(params));
            this.responseText = SignatureGen.buildQuery(params);
        }
    }
}
