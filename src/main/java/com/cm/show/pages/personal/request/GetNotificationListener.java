package com.cm.show.pages.personal.request;

import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.personal.event.ShineGetNotificationEvent;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Turns a feed/get reply into a ShineGetNotificationEvent carrying the page command and the
 * action, so each notification page picks out its own replies. Errors and unreadable replies post
 * code -1 with no data.
 */
final class GetNotificationListener extends HttpMsg.AbstractHttpMsgListener {
    final int command;
    final String action;

    GetNotificationListener(int command, String action) {
        this.command = command;
        this.action = action;
    }

    @Override
    public final void onStatus(int status, String response) {
        JSONObject json = null;
        int code = -1;
        if (!TextUtils.isEmpty(response)) {
            try {
                json = new JSONObject(response);
                code = json.optInt("code", -1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(new ShineGetNotificationEvent(code, json, command, action));
    }

    @Override
    public final void onError(HttpException e) {
        EventBus.getDefault().post(new ShineGetNotificationEvent(-1, null, command, action));
    }
}
