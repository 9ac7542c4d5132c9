/*
 * Builds a signed POST to the feed endpoint and puts it on HttpManager's queue, so fetchFeed
 * returns before any reply arrives. The parameters are app metadata, the login token and the
 * caller's bounds; they are signed as a whole map and then encoded into a query string.
 * GetNotificationListener receives the reply together with start and action.
 */
package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.detail.request.RequestBase;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import java.util.HashMap;

public class NotificationRequest extends RequestBase {
    public static void fetchFeed(String maxst, String minst, String action, int start) {
        String appName = ApplicationDelegate.getAppName();
        String module = ApplicationDelegate.getModuleName();
        // The timestamp is in whole seconds, for example 1700000123456 ms becomes "1700000123".
        String st = String.valueOf(System.currentTimeMillis() / 1000);
        // When there is no login info, the token falls back to an empty string and the request is
        // still sent.
        String stoken = LoginDataHelper.getInstance().getLoginInfo() != null ? LoginDataHelper.getInstance().getLoginInfo().stoken : "";
        String version = ApplicationDelegate.getVersion();
        HashMap<String, String> params = new HashMap<>();
        params.put("app", appName);
        params.put("maxst", maxst);
        params.put("minst", minst);
        params.put("source", module);
        params.put("st", st);
        params.put("stoken", stoken);
        params.put("ver", version);
        // A null or empty action leaves the key out of the map entirely, so it is also left out of
        // the signature.
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        // App info is merged before signing so that its keys are covered by sg; if it has a key
        // with the same name as one above, it replaces that value.
        params.putAll(AppUtil.getAppInfo());
        // sg must be the last entry added, because it is computed from everything already in the
        // map and any later put would not be signed.
        params.put("sg", SignatureGen.sortedMd5(params));
        String responseText = SignatureGen.buildQuery(params);
        HttpMsg mRoutedMessage = new HttpMsg();
        mRoutedMessage.method = HttpMsg.Method.POST;
        mRoutedMessage.url = "https://api.example/feed/get";
        mRoutedMessage.responseText = responseText;
        mRoutedMessage.listener = new GetNotificationListener(start, action);
        HttpManager.getInstance().enqueue(mRoutedMessage);
    }
}
