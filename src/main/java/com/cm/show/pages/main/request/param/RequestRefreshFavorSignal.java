/*
 * Builds a signed POST request to a fixed endpoint with the app, module, version, timestamp and
 * login token, and takes no caller-supplied parameters.
 */
package com.cm.show.pages.main.request.param;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestRefreshFavorSignal extends HttpMsg {

    private final String url3 = "http://api.example/home/favorSignal";

    public RequestRefreshFavorSignal() {
        method = Method.POST;
        url = url3;
        long st = System.currentTimeMillis() / 1000;
        HashMap<String, String> query = new HashMap<>();
        query.put("app", ApplicationDelegate.getAppName());
        query.put("source", ApplicationDelegate.getModuleName());
        query.put("ver", ApplicationDelegate.getVersion());
        query.put("st", String.valueOf(st));
        query.put("stoken", ShineLoginUserInfo.getToken());

        query.putAll(AppUtil.getAppInfo());

        // The signature is computed after the app info merge, so those entries are passed to
        // sortedMd5 too. The same map, now holding sg, is then turned into responseText.
        query.put("sg", SignatureGen.sortedMd5(query));
        responseText = SignatureGen.buildQuery(query);

    }
}
