/*
 * Builds the signed POST form for deleting the conversation with one user, sent as del_openid
 * together with the latest message timestamp. As in the other request builders, identity and time
 * fields are gathered, signed with SignatureGen.sortedMd5 into sg and encoded into responseText.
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

public class RequestDeleteSession extends HttpMsg {

    public RequestDeleteSession(String url, String openid, String mts) {
        if (!TextUtils.isEmpty(url)) {
            this.method = Method.POST;
            this.url = url;
            long now = System.currentTimeMillis();
            // Dividing by 1000 truncates: 1,999 ms gives st 1.
            long sToken = now / 1000L;
            String xaid = AppEnvUtils.getAndroidId(ShowApplication.getContext());
            HashMap<String, String> tempMap = new HashMap<String, String>();

            tempMap.put("app", ApplicationDelegate.getAppName());
            tempMap.put("source", ApplicationDelegate.getModuleName());
            tempMap.put("ver", ApplicationDelegate.getVersion());
            tempMap.put("stoken", ShineLoginUserInfo.getToken());
            tempMap.put("xaid", xaid);
            tempMap.put("st", String.valueOf(sToken));
            tempMap.put("del_openid", openid);
            // A null or empty mts is sent as "0", so the field is never absent from the signed
            // map; any other value passes through as given.
            tempMap.put("latest_msg_mts", TextUtils.isEmpty(mts)?"0":mts);
            HashMap<String, String> appInfoMap = AppUtil.getAppInfo();
            tempMap.putAll(appInfoMap);
            String signature = SignatureGen.sortedMd5(tempMap);
            tempMap.put("sg", signature);
            String queryString = SignatureGen.buildQuery(tempMap);
            this.responseText = queryString;

        }

    }
}
