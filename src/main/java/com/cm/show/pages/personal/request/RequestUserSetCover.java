package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

/**
 * Signed POST that makes the given picture url the login user's profile cover.
 */
public class RequestUserSetCover extends HttpMsg {
    public RequestUserSetCover(String url, String coverUrl) {
        // An empty url leaves the message unconfigured, as the other requests here do.
        if (!TextUtils.isEmpty(url)) {
            this.method = HttpMsg.Method.POST;
            this.url = url;
            HashMap<String, String> params = new HashMap<>();
            params.put("app", ApplicationDelegate.getAppName());
            params.put("source", ApplicationDelegate.getModuleName());
            params.put("ver", ApplicationDelegate.getVersion());
            params.put("st", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("stoken", ShineLoginUserInfo.getToken());
            params.put("pic_url", coverUrl);
            params.putAll(AppUtil.getAppInfo());
            params.put("sg", SignatureGen.sortedMd5(params));
            this.responseText = SignatureGen.buildQuery(params);
        }
    }
}
