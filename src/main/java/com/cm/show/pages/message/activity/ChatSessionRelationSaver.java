package com.cm.show.pages.message.activity;

import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineSession;

final class ChatSessionRelationSaver implements Runnable {
    final ChatActivity activity;

    ChatSessionRelationSaver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageDataManager.init();
        ShineSession session = MessageDataManager.getSession(this.activity.otherOpenId);
        // Only an existing stored session gets the new relation. If none is found for this peer,
        // nothing is written.
        if (session != null) {
            session.setRelation(this.activity.relation);
            MessageDataManager.init();
            MessageDataManager.saveSession(session);
        }
    }
}
