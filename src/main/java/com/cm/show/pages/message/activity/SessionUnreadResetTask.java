package com.cm.show.pages.message.activity;

import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineSession;

final class SessionUnreadResetTask implements Runnable {
    final SessionActivity activity;
    final ShineSession session;

    SessionUnreadResetTask(SessionActivity activity, ShineSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void run() {
        // The count is stored as the string "0", which SessionAdapter treats like an empty count
        // and hides the badge.
        this.session.setUnread_count("0");
        MessageDataManager.init();
        MessageDataManager.saveSession(this.session);
    }
}
