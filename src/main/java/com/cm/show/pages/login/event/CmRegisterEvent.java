package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of a register call through the login SDK (ret 1 is success).
 */
public class CmRegisterEvent {
    public final int code;
    public final CmRawObject data;

    public CmRegisterEvent(int code, CmRawObject data) {
        this.code = code;
        this.data = data;
    }
}
