package com.cm.show.pages.login.event;

import org.json.JSONObject;

/**
 * Answer of /user/register (the profile set up after sign-up): code 0 is success, userInfo the
 * user JSON the server answered; source is the registerType the caller passed.
 */
public class ShineRegisterNicknameEvent {
    public final int code;
    public final JSONObject userInfo;
    public final byte source;

    public ShineRegisterNicknameEvent(int code, JSONObject userInfo, byte source) {
        this.code = code;
        this.userInfo = userInfo;
        this.source = source;
    }
}
