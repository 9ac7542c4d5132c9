/*
 * Wraps a send-message reply with code, msg and a data payload; fromJson fills them through Gson
 * and returns null if parsing throws.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

/**
 * 网络请求回调
 */
public class SendMessageEvent implements KeepBase {

    public int    code;
    public String tempMsgId;
    public SendMessageEvent$Data   data;
    public String msg;

    /**
     * Sets only code and tempMsgId; data and msg stay null.
     */
    public SendMessageEvent(int code, String tempMsgId) {
        this.code = code;
        this.tempMsgId = tempMsgId;
    }

    public static SendMessageEvent fromJson(String json) {
        SendMessageEvent event;
        try {
            event = new Gson().fromJson(json, SendMessageEvent.class);
        } catch (Exception e) {
            event = null;
        }
        return event;
    }
}
