/*
 * For a non-empty URL, builds a signed POST that sends a tags string with the token, the version,
 * the current time in seconds and app info. With a null or empty URL the message stays unset.
 */
package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

public class RequestUploadRegisterTag extends HttpMsg {
    public RequestUploadRegisterTag(String url, String tags) {
        if (!TextUtils.isEmpty(url)) {
            this.method = HttpMsg.Method.POST;
            this.url = url;
            String stoken = ShineLoginUserInfo.getToken();
            long st = System.currentTimeMillis() / 1000;
            HashMap<String, String> params = new HashMap<>();
            params.put("stoken", stoken);
            params.put("ver", ApplicationDelegate.getVersion());
            params.put("st", String.valueOf(st));
            // tags is sent exactly as the caller gives it; nothing here splits or checks it.
            params.put("tags", tags);
            params.putAll(AppUtil.getAppInfo());
            // Signing comes after putAll so that the app info entries are covered by sg.
            params.put("sg", SignatureGen.sortedMd5(params));
            this.responseText = SignatureGen.buildQuery(params);
        }
    }
}
