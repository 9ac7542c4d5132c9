package com.cm.show.pages.detail.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the signed POST requests: the common parameters (app, source, ver, st, stoken and the
 * app info) are added, the whole map is signed into sg and sent as the body.
 */
public class RequestBase {

    /**
     * Signs params together with the common parameters and queues the POST to url.
     */
    protected static void post(String url, HashMap<String, String> params, HttpMsg.HttpMsgListener listener) {
        params.put("app", ApplicationDelegate.getAppName());
        params.put("source", ApplicationDelegate.getModuleName());
        params.put("ver", ApplicationDelegate.getVersion());
        // Seconds, as every other signed request sends it.
        params.put("st", String.valueOf(System.currentTimeMillis() / 1000));
        String token = ShineLoginUserInfo.getToken();
        params.put("stoken", token == null ? "" : token);
        params.putAll(AppUtil.getAppInfo());
        params.put("sg", SignatureGen.sortedMd5(params));
        HttpMsg msg = new HttpMsg(url);
        msg.method = HttpMsg.Method.POST;
        msg.responseText = SignatureGen.buildQuery(params);
        msg.listener = listener;
        HttpManager.getInstance().enqueue(msg);
    }

    /**
     * Reads the "code" of a JSON answer; an empty or unreadable answer gives -1.
     */
    static int parseCode(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return new JSONObject(text).optInt("code", -1);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * The answer read as a bean of type, or null when it cannot be read.
     */
    static <T> T parseBean(String text, Class<T> type) {
        try {
            return new Gson().fromJson(text, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hands the answer text to onResponse once: the body when the server answered, null when
     * every attempt failed.
     */
    abstract static class ResponseListener extends HttpMsg.AbstractHttpMsgListener {
        @Override
        public void onStatus(int httpStatus, String message) {
            onResponse(message);
        }

        @Override
        public void onError(HttpException e) {
            onResponse(null);
        }

        abstract void onResponse(String text);
    }
}
