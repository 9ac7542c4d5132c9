/*
 * Builds the signed POST form that sends one message of a given type and content to openId. The
 * content, msg_type and identity fields are all part of the signed map, so the sg value covers the
 * text being sent. The encoded query ends up in responseText.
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

public class RequestSendMessage extends HttpMsg{

    public RequestSendMessage(String url, String openId,String type,String content) {
        // An empty url skips everything, including building the map and reading the clock.
        if (!TextUtils.isEmpty(url)) {
            this.method = Method.POST;
            this.url = url;
            HashMap<String, String> tempMap = new HashMap<String, String>();
            long now = System.currentTimeMillis();
            long sToken = now / 1000L;
            String xaid = AppEnvUtils.getAndroidId(ShowApplication.getContext());
            tempMap.put("app", ApplicationDelegate.getAppName());
            tempMap.put("source", ApplicationDelegate.getModuleName());
            tempMap.put("ver", ApplicationDelegate.getVersion());
            tempMap.put("openid", openId);
            tempMap.put("stoken", ShineLoginUserInfo.getToken());
            tempMap.put("xaid", xaid);
            tempMap.put("msg_type", type);
            tempMap.put("st", String.valueOf(sToken));
            tempMap.put("content", content);
            HashMap<String, String> appInfoMap = AppUtil.getAppInfo();
            // App-info entries are merged after the message fields, so any of them sharing a key
            // with those fields replaces that value before signing.
            tempMap.putAll(appInfoMap);
            String signature = SignatureGen.sortedMd5(tempMap);
            tempMap.put("sg", signature);
            String queryString = SignatureGen.buildQuery(tempMap);
            this.responseText = queryString;

        }
    }
}
