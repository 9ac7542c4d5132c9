/*
 * Builds a signed POST request to a fixed endpoint for the user identified by userId. It sends the
 * login token only when a logged-in user record exists.
 */
package com.cm.show.pages.main.request.param;

import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestUserInfo extends HttpMsg {

    private final String url4 = "http://api.example/user/userinfo?";

    public RequestUserInfo(String userId) {
        method = Method.POST;
        url = url4;

        // only send the token when a user is logged in
        String token = null;
        if (LoginDataHelper.getInstance().getLoginUserInfo() != null) {
            token = ShineLoginUserInfo.getToken();
        }
        long st = System.currentTimeMillis() / 1000;
        HashMap<String, String> query = new HashMap<>();
        query.put("app", ApplicationDelegate.getAppName());
        query.put("ver", ApplicationDelegate.getVersion());
        query.put("st", String.valueOf(st));
        // With no logged-in user, the map holds a null stoken value, which HashMap accepts. That
        // entry is still in the map passed to sortedMd5 and buildQuery.
        query.put("stoken", token);
        // userId is stored as given, so a null userId is likewise kept as a null value.
        query.put("openid", userId);
        query.putAll(AppUtil.getAppInfo());
        query.put("sg", SignatureGen.sortedMd5(query));
        responseText = SignatureGen.buildQuery(query);
    }
}
