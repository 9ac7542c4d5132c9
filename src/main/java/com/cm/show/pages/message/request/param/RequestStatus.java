/*
 * Builds the signed POST form for a status query about one openid. App name, module, version,
 * openid, token, device id and a seconds timestamp are collected and merged with
 * AppUtil.getAppInfo. SignatureGen.sortedMd5 signs them into sg, and the result is encoded into
 * responseText.
 */
package com.cm.show.pages.message.request.param;

import android.text.TextUtils;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

public class RequestStatus extends HttpMsg {

    public RequestStatus(String url, String openid) {
        // Nothing is configured when url is null or empty.
        if (!TextUtils.isEmpty(url)){
            this.method = Method.POST;
            this.url = url;
            long now = System.currentTimeMillis();
            // st truncates milliseconds to seconds, so 9,999 ms becomes 9.
            long sToken = now / 1000L;
            String xaid = AppEnvUtils.getAndroidId(ShowApplication.getContext());
            HashMap<String, String> tempMap = new HashMap<String, String>();

            tempMap.put("app", ApplicationDelegate.getAppName());
            tempMap.put("source", ApplicationDelegate.getModuleName());
            tempMap.put("ver", ApplicationDelegate.getVersion());
            tempMap.put("openid", openid);
            tempMap.put("stoken", ShineLoginUserInfo.getToken());
            tempMap.put("xaid", xaid);
            tempMap.put("st", String.valueOf(sToken));

            HashMap<String, String> appInfoMap = AppUtil.getAppInfo();
            tempMap.putAll(appInfoMap);
            String signature = SignatureGen.sortedMd5(tempMap);
            // sg is added after the hash so it never signs itself.
            tempMap.put("sg", signature);
            String queryString = SignatureGen.buildQuery(tempMap);
            this.responseText = queryString;

        }
    }
}
