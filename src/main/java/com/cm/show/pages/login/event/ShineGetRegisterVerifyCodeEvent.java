package com.cm.show.pages.login.event;

import org.json.JSONObject;

/**
 * Answer of /user/getcode (an SMS code sent to the phone): code 0 is success, -1 no answer.
 */
public class ShineGetRegisterVerifyCodeEvent {
    public final int code;
    public final JSONObject data;

    public ShineGetRegisterVerifyCodeEvent(int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }
}
