package com.cm.show.pages.login.event;

/**
 * Answer of the nickname check: code 0 is free, -10004 taken, -1 no answer.
 */
public class ShineCheckNicknameEvent {
    public final int code;
    public final String nickname;

    public ShineCheckNicknameEvent(int code, String nickname) {
        this.code = code;
        this.nickname = nickname;
    }
}
