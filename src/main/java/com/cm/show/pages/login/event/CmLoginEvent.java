package com.cm.show.pages.login.event;

import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

/**
 * Result of a login by password or SMS code through the login SDK (ret 1 is success).
 */
public class CmLoginEvent {
    public final int code;
    public final CmRawObject data;

    public CmLoginEvent(int code, CmRawObject data) {
        this.code = code;
        this.data = data;
    }
}
