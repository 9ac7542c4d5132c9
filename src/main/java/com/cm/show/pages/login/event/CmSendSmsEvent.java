package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of sending an SMS verification code (ret 1 is success).
 */
public class CmSendSmsEvent {
    public final int code;
    public final CmRawObject data;

    public CmSendSmsEvent(int code, CmRawObject data) {
        this.code = code;
        this.data = data;
    }
}
