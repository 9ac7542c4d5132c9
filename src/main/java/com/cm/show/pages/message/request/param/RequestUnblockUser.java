/*
 * Builds the signed POST form for unblocking the user named by openid. Its fields match the block
 * request exactly, so only the url the caller passes tells the two apart.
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

public class RequestUnblockUser extends HttpMsg {

    public RequestUnblockUser(String url, String openid) {
        // A null or empty url leaves method, url and responseText unset.
        if (!TextUtils.isEmpty(url)){
            this.method = Method.POST;
            this.url = url;
            long now = System.currentTimeMillis();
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
            // Entries from AppUtil.getAppInfo are merged before hashing, so they are signed too
            // and override any earlier key of the same name.
            tempMap.putAll(appInfoMap);
            String signature = SignatureGen.sortedMd5(tempMap);
            tempMap.put("sg", signature);
            // The final query includes sg alongside every signed field.
            String queryString = SignatureGen.buildQuery(tempMap);
            this.responseText = queryString;

        }

    }
}
