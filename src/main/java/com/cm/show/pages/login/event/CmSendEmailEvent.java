package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of mailing the account's activation code (ret 1 is success).
 */
public class CmSendEmailEvent {
    public final int code;
    public final CmRawObject data;

    public CmSendEmailEvent(int code, CmRawObject data) {
        this.code = code;
        this.data = data;
    }
}
