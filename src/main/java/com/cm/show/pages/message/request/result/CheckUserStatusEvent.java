/*
 * Carries a user status reply: fromJson lets Gson fill code and the nested data object, and
 * returns null if parsing throws.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.google.gson.Gson;

public class CheckUserStatusEvent implements KeepBase {

    public int code;
    public CheckUserStatusEvent$Data  data;

    /**
     * Builds an event holding only a code, with data left null.
     */
    public CheckUserStatusEvent(int code) {
        this.code = code;
    }

    public static CheckUserStatusEvent fromJson(String json) {
        CheckUserStatusEvent event;
        try {
            event = new Gson().fromJson(json, CheckUserStatusEvent.class);
        } catch (Exception e) {
            event = null;
        }
        return event;
    }
}
