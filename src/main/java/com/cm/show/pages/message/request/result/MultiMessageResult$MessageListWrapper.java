/*
 * One entry of a multi-message reply: an openid paired with its list of ShineMessage rows.
 */
package com.cm.show.pages.message.request.result;

import com.cm.show.pages.KeepBase;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;

import java.util.ArrayList;

public class MultiMessageResult$MessageListWrapper implements KeepBase {
    public String                   openid;
    public ArrayList<ShineMessage> list;
}
