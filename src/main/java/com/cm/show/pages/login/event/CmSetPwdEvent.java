package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of setting a new password (ret 1 is success).
 */
public class CmSetPwdEvent {
    public final int code;
    public final CmRawObject data;

    public CmSetPwdEvent(int code, CmRawObject data) {
        this.code = code;
        this.data = data;
    }
}
