/*
 * Payload of a message reply, holding the ShineMessage list that Gson fills.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;

import java.util.ArrayList;

public class RetrieveMessageResult$Data implements KeepBase {
    public ArrayList<ShineMessage> list;
}
