/*
 * Builds a signed POST form that acknowledges messages in one conversation. The constructor
 * gathers app, device, token and time fields plus the openid, newest message timestamp and message
 * ids. It signs the whole map with SignatureGen.sortedMd5, appends the signature as sg and stores
 * the encoded query in responseText.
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

public class RequestACKMsg extends HttpMsg {

    public RequestACKMsg(String url, String openid, String latestMsgMts, String ackInfos) {
        // With a null or empty url nothing is set, leaving method, url and responseText as HttpMsg
        // left them.
        if (!TextUtils.isEmpty(url)) {
            this.method = Method.POST;
            this.url = url;
            long now = System.currentTimeMillis();
            // st is whole seconds; for example 12,345 ms truncates to 12.
            long sToken = now / 1000L;
            String xaid = AppEnvUtils.getAndroidId(ShowApplication.getContext());
            HashMap<String, String> tempMap = new HashMap<String, String>();
            tempMap.put("app", ApplicationDelegate.getAppName());
            tempMap.put("source", ApplicationDelegate.getModuleName());
            tempMap.put("ver", ApplicationDelegate.getVersion());
            tempMap.put("openid", openid);
            tempMap.put("msg_send_mts", latestMsgMts);
            tempMap.put("msg_id", ackInfos);
            tempMap.put("stoken", ShineLoginUserInfo.getToken());
            tempMap.put("xaid", xaid);
            tempMap.put("st", String.valueOf(sToken));
            HashMap<String, String> appInfoMap = AppUtil.getAppInfo();
            tempMap.putAll(appInfoMap);
            String signature = SignatureGen.sortedMd5(tempMap);
            // sg is added after hashing so it is not part of its own input.
            tempMap.put("sg", signature);
            String queryString = SignatureGen.buildQuery(tempMap);
            this.responseText = queryString;
        }
    }

}
