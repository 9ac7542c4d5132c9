package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of mailing a password reset (ret 1 is success).
 */
public class CmResetPasswordEvent {
    public final int result;
    public final CmRawObject data;

    public CmResetPasswordEvent(int result, CmRawObject data) {
        this.result = result;
        this.data = data;
    }
}
