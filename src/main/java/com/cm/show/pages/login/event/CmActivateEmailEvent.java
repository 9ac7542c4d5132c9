package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of activating the account's email with the mailed code (ret 1 is success).
 */
public class CmActivateEmailEvent {
    public final int code;
    public final CmRawObject data;

    public CmActivateEmailEvent(int code, CmRawObject data) {
        this.code = code;
        this.data = data;
    }
}
