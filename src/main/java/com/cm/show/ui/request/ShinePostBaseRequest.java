package com.cm.show.ui.request;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.http.KNetUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.uicomm.SignatureGen;
import com.cm.show.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A signed form POST to the app's API whose JSON answer a subclass turns into a Result. The
 * subclass names the URL and its own parameters; the common ones (app, source, ver, st, stoken,
 * the app info and the signature sg) are added here unless the subclass set them. The callback
 * gets the subclass's Result (code 0 and its bean), null when the answer could not be read or the
 * subclass returned none, or a Result with CODE_NETWORK_ERROR when the server was not reached.
 */
public abstract class ShinePostBaseRequest {

    private ShinePostBaseRequest$IRequestCallback callback;
    private long startTime;

    /** The URL the request is posted to. */
    protected abstract String buildUrl();

    /** Adds this request's own parameters. */
    protected abstract void fillParams(Map<String, String> params);

    /** Turns the server's JSON answer into a Result; null when it holds nothing usable. */
    protected abstract ShinePostBaseRequest$Result parseResponse(@NonNull JSONObject json);

    /**
     * Called once per request with the HTTP status (-1 when no answer came), the time taken in ms
     * and the error text (null on an answer). Subclasses report it.
     */
    protected void onReport(int code, int responseTime, String errorString) {
    }

    /**
     * Hands the result to the callback given to send.
     */
    protected void onResult(ShinePostBaseRequest$Result result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Queues the request; false (and no callback) when there is no URL or no network.
     */
    public boolean send(ShinePostBaseRequest$IRequestCallback callback) {
        String url = buildUrl();
        if (TextUtils.isEmpty(url) || !KNetUtils.isNetworkAvailable()) {
            return false;
        }
        this.callback = callback;
        HashMap<String, String> params = new HashMap<>();
        fillParams(params);
        putDefault(params, "app", ApplicationDelegate.getAppName());
        putDefault(params, "source", ApplicationDelegate.getModuleName());
        putDefault(params, "ver", ApplicationDelegate.getVersion());
        putDefault(params, "st", String.valueOf(System.currentTimeMillis() / 1000));
        String token = ShineLoginUserInfo.getToken();
        putDefault(params, "stoken", token == null ? "" : token);
        for (Map.Entry<String, String> e : AppUtil.getAppInfo().entrySet()) {
            putDefault(params, e.getKey(), e.getValue());
        }
        params.put("sg", SignatureGen.sortedMd5(params));

        HttpMsg msg = new HttpMsg(url);
        msg.method = HttpMsg.Method.POST;
        msg.responseText = SignatureGen.buildQuery(params);
        msg.listener = new ResponseListener();
        startTime = SystemClock.uptimeMillis();
        HttpManager.getInstance().enqueue(msg);
        return true;
    }

    private static void putDefault(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key)) {
            params.put(key, value);
        }
    }

    private int elapsed() {
        return (int) (SystemClock.uptimeMillis() - startTime);
    }

    /**
     * Turns the answer text into the result, once.
     */
    final void handleResponse(int httpStatus, String text) {
        onReport(httpStatus, elapsed(), null);
        ShinePostBaseRequest$Result result = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                result = parseResponse(new JSONObject(text));
            } catch (JSONException e) {
                result = null;
            }
        }
        onResult(result);
    }

    final void handleError(HttpException e) {
        onReport(-1, elapsed(), e == null ? null : e.getMessage());
        onResult(new ShinePostBaseRequest$Result(ShinePostBaseRequest$Result.CODE_NETWORK_ERROR, null));
    }

    private final class ResponseListener extends HttpMsg.AbstractHttpMsgListener {
        @Override
        public void onStatus(int httpStatus, String message) {
            handleResponse(httpStatus, message);
        }

        @Override
        public void onError(HttpException e) {
            handleError(e);
        }
    }
}
