/*
 * Payload of a delete-session reply, holding the delete_msg_count value from JSON.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;

public class DeleteSessionResult$Data implements KeepBase {
    public int delete_msg_count;
}
