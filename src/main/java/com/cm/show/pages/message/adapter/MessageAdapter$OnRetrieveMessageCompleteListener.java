package com.cm.show.pages.message.adapter;

import com.cm.show.pages.message.db.auto_gen.ShineMessage;

/**
 * MessageAdapter calls this with the first message of a non-empty retrieve batch, and never with
 * null.
 */
public interface MessageAdapter$OnRetrieveMessageCompleteListener {
    void onRetrieveMessageComplete(ShineMessage shineMessage);
}
