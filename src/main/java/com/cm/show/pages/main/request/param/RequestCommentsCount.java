/*
 * Builds a signed POST request to a fixed endpoint from the app name, version, login token and a
 * seconds timestamp, merges in the app info map, and appends a signature computed from all of
 * these entries.
 */
package com.cm.show.pages.main.request.param;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestCommentsCount extends HttpMsg {

    private final String url2 = "http://api.example/feed/getunread?";

    public RequestCommentsCount() {
        method = Method.POST;
        url = url2;
        // Integer division turns milliseconds into whole seconds, so 12,345 ms becomes 12.
        long st = System.currentTimeMillis() / 1000;
        HashMap<String, String> query = new HashMap<>();
        query.put("app", ApplicationDelegate.getAppName());
        query.put("ver", ApplicationDelegate.getVersion());
        query.put("stoken", ShineLoginUserInfo.getToken());
        query.put("st", String.valueOf(st));
        query.putAll(AppUtil.getAppInfo());
        query.put("sg", SignatureGen.sortedMd5(query));
        responseText = SignatureGen.buildQuery(query);
    }
}
