/*
 * Sends a signed POST to the feed read endpoint through HttpManager's queue and ignores the reply
 * by using NoOpHttpListener. It builds the same parameters as NotificationRequest but without the
 * maxst and minst bounds, signs every entry, and encodes them as a query string.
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

public class ReadRequest extends RequestBase {
    public static void markRead(String action) {
        String appName = ApplicationDelegate.getAppName();
        String module = ApplicationDelegate.getModuleName();
        String st = String.valueOf(System.currentTimeMillis() / 1000);
        // When there is no login info, the token falls back to an empty string and the call still
        // goes out.
        String stoken = LoginDataHelper.getInstance().getLoginInfo() != null ? LoginDataHelper.getInstance().getLoginInfo().stoken : "";
        String version = ApplicationDelegate.getVersion();
        HashMap<String, String> params = new HashMap<>();
        params.put("app", appName);
        params.put("source", module);
        params.put("st", st);
        params.put("stoken", stoken);
        params.put("ver", version);
        // A null or empty action is left out of both the body and the signature.
        if (!TextUtils.isEmpty(action)) {
            params.put("action", action);
        }
        // App info must be merged before signing so that its keys are part of sg.
        params.putAll(AppUtil.getAppInfo());
        // sg is computed over every entry already in the map, so it has to be added last.
        params.put("sg", SignatureGen.sortedMd5(params));
        String responseText = SignatureGen.buildQuery(params);
        HttpMsg mRoutedMessage = new HttpMsg();
        mRoutedMessage.method = HttpMsg.Method.POST;
        mRoutedMessage.url = "https://api.example/feed/read";
        mRoutedMessage.responseText = responseText;
        // The listener does nothing, so a failed request has no effect the caller can see.
        mRoutedMessage.listener = new NoOpHttpListener();
        HttpManager.getInstance().enqueue(mRoutedMessage);
    }
}
