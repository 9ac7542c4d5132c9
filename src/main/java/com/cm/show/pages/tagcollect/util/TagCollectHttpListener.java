/*
 * Turns the outcome of one tag picture request into a ShineGetPicsByTagEvent on the default
 * EventBus, and records timing and status to a reporter. onStart must run first, since each
 * handler measures cost from the time it stores. errorCode is shared state: onStatus sets it, and
 * onError may overwrite it or reuse it. Each event carries the update type chosen when the request
 * was made, so subscribers know where the results go.
 */
package com.cm.show.pages.tagcollect.util;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.common.http.NetException;
import com.cm.common.http.RespErrCodeException;
import com.cm.show.pages.tagcollect.event.ShineGetPicsByTagEvent;
import com.cm.show.ui.report.ShineInfocReporter;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

final class TagCollectHttpListener extends HttpMsg.AbstractHttpMsgListener {
    final TagCollectDataManager owner;
    final TagCollectDataManager.UpdateType updateType;
    long requestStartTime = 0;
    int errorCode = 0;

    TagCollectHttpListener(TagCollectDataManager owner, TagCollectDataManager.UpdateType updateType) {
        this.owner = owner;
        this.updateType = updateType;
    }

    @Override
    public final void onStatus(int statusCode, String responseText) {
        // Cost is milliseconds since onStart, cast to int for the report.
        long cost = System.currentTimeMillis() - requestStartTime;
        if (!TextUtils.isEmpty(String.valueOf(statusCode))) {
            errorCode = statusCode;
        }
        if (HttpURLConnection.HTTP_OK == statusCode) {
            ShineInfocReporter
                    .reportPortStatic((byte) 6, statusCode, (byte) 1,
                            (int) cost, null);
        } else {
            ShineInfocReporter.reportPortStatic((byte) 6, statusCode,
                    (byte) 2, (int) cost, "onResponse");
        }
        if (!TextUtils.isEmpty(responseText)) {
            // Stays -1 if the body is not valid JSON, and obj is then null; valid JSON without a
            // code field gives 0 from optInt.
            int resultCode = -1;
            JSONObject obj = null;
            try {
                obj = new JSONObject(responseText);
                resultCode = obj.optInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            EventBus.getDefault().post(new ShineGetPicsByTagEvent(resultCode, obj,updateType));
        } else {
            // An empty body posts the same -1 and null as a parse failure.
            EventBus.getDefault().post(new ShineGetPicsByTagEvent(-1, null,updateType));
        }
    }

    @Override
    public final void onError(HttpException exception) {
        EventBus.getDefault().post(new ShineGetPicsByTagEvent(-1, null,updateType));

        String reason = "Unknown";
        long cost = System.currentTimeMillis() - requestStartTime;
        // A response error code replaces errorCode; for other exceptions errorCode keeps any value
        // onStatus stored, or 0.
        if (exception instanceof RespErrCodeException) {
            reason = "RespErrCodeException";
            errorCode = ((RespErrCodeException) exception).statusCode;
        } else if (exception instanceof NetException) {
            reason = exception.getMessage();
        }
        ShineInfocReporter.reportPortStatic((byte) 6, errorCode,
                (byte) 2, (int) cost, reason);
    }

    @Override
    public final void onComplete() {
        // Posts an event with -1 and no body, then reports status 3 with the reason SocketTimeout.
        EventBus.getDefault().post(new ShineGetPicsByTagEvent(-1, null,updateType));

        long cost = System.currentTimeMillis() - requestStartTime;
        ShineInfocReporter.reportPortStatic((byte) 6, 3,
                (byte) 2, (int) cost, "SocketTimeout");
    }

    @Override
    public final void onStart() {
        super.onStart();
        requestStartTime = System.currentTimeMillis();
    }
}
