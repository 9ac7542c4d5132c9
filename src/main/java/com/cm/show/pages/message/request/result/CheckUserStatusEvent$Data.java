/*
 * Payload under data in a user status reply, filled by Gson from JSON.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;

public class CheckUserStatusEvent$Data implements KeepBase {
    public String openid;

    public String relation;
    public String favor_relation;
}
