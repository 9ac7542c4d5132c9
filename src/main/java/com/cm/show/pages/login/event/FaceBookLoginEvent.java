package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of the login SDK's Facebook login (ret 1 is success).
 */
public class FaceBookLoginEvent {
    public final int errorCode;
    public final CmRawObject data;

    public FaceBookLoginEvent(int errorCode, CmRawObject data) {
        this.errorCode = errorCode;
        this.data = data;
    }
}
