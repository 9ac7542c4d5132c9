package com.cm.show.pages.message.activity;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.message.db.MessageDataManager;

/**
 * Reads the first page of this chat and hands the result to ChatMessageUiUpdater in a posted
 * runnable.
 */
final class ChatMessageLoadTask implements Runnable {
    final ChatActivity activity;

    ChatMessageLoadTask(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MessageDataManager.init();
        // The limit of 10 matches the threshold in ChatMessageUiUpdater that decides whether the
        // start of history was reached.
        MainThreadHandler.post(new ChatMessageUiUpdater(this, MessageDataManager.loadMessages(this.activity.otherOpenId, 10)));
    }
}
