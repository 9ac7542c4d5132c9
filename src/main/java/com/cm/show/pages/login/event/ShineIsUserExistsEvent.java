package com.cm.show.pages.login.event;

import org.json.JSONObject;

/**
 * Answer of /user/exists for the logged-in account: code 0 means the account has no profile yet (sign-up continues), -10001 that it has one (data is the user JSON); -1 means no answer.
 */
public class ShineIsUserExistsEvent {
    public final int code;
    public final JSONObject data;

    public ShineIsUserExistsEvent(int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }
}
