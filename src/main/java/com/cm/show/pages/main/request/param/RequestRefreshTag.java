/*
 * Builds a signed POST request to the given URL with a smaller field set: the token, version and
 * timestamp plus the app info map, without the app or module names.
 */
package com.cm.show.pages.main.request.param;

import android.text.TextUtils;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestRefreshTag extends HttpMsg {

    public RequestRefreshTag(String getTagURL) {

        // Returns early, leaving the message unset, when the URL is null or empty.
        if (TextUtils.isEmpty(getTagURL))
            return;

        method = Method.POST;
        url = getTagURL;

        long st = System.currentTimeMillis() / 1000;
        HashMap<String, String> query = new HashMap<>();

        query.put("stoken", ShineLoginUserInfo.getToken());
        query.put("ver", ApplicationDelegate.getVersion());
        query.put("st", String.valueOf(st));

        query.putAll(AppUtil.getAppInfo());
        query.put("sg", SignatureGen.sortedMd5(query));
        responseText = SignatureGen.buildQuery(query);
    }
}
