package com.cm.show.pages.login.event;

import org.json.JSONObject;

/**
 * Answer of /user/verifycode (the SMS code checked): code 0 is success, -1 no answer.
 */
public class ShineRegisterVerifyEvent {
    public final int code;
    public final JSONObject data;

    public ShineRegisterVerifyEvent(int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }
}
