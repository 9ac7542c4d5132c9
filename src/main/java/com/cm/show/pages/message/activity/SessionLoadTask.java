package com.cm.show.pages.message.activity;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.message.db.MessageDataManager;

final class SessionLoadTask implements Runnable {
    final SessionActivity activity;

    SessionLoadTask(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageDataManager.init();
        // The database read happens here, and the adapter list is changed only in the posted
        // SessionUiUpdater.
        MainThreadHandler.post(new SessionUiUpdater(this, MessageDataManager.getSessions()));
    }
}
