package com.cm.show.pages.message.activity;

import android.text.TextUtils;

import com.cm.show.pages.message.adapter.MessageAdapter$OnRetrieveMessageCompleteListener;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;

final class ChatRetrieveListener implements MessageAdapter$OnRetrieveMessageCompleteListener {
    final ChatActivity activity;

    ChatRetrieveListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRetrieveMessageComplete(ShineMessage msg) {
        // Only a non-empty relation that differs from the current one triggers reloadSession, so
        // repeated retrieves with the same relation do nothing.
        if (msg != null && !TextUtils.isEmpty(msg.getRelation()) && !msg.getRelation().equals(this.activity.relation)) {
            this.activity.relation = msg.getRelation();
            this.activity.reloadSession();
        }
    }
}
