/*
 * Event object pairing a message's database id, as a string, with a new status value.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;

public class RefreshMessageStatusEvent implements KeepBase {

    public String msgId; // db id
    public int    status;

    public RefreshMessageStatusEvent(String msgId, int status) {
        this.msgId = msgId;
        this.status = status;
    }
}
