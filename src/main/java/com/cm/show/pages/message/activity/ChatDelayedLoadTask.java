package com.cm.show.pages.message.activity;

import android.os.SystemClock;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;

import java.util.ArrayList;

final class ChatDelayedLoadTask implements Runnable {
    final ChatActivity activity;
    final ShineMessage message;
    final long startTime;

    ChatDelayedLoadTask(ChatActivity activity, ShineMessage shineMessage, long startTime) {
        this.activity = activity;
        this.message = shineMessage;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        MessageDataManager.init();
        final ArrayList loadMessagesBefore = MessageDataManager.loadMessagesBefore(this.activity.otherOpenId, this.message.getId().longValue());
        // The delay is 1500 ms minus the time elapsed since the load started, floored at 0. An
        // elapsed 400 ms gives 1100 ms, and anything over 1500 ms posts at once.
        MainThreadHandler.postDelayed(new ChatDelayedUiUpdater(this, loadMessagesBefore), Math.max(1500L - (SystemClock.uptimeMillis() - this.startTime), 0));

    }
}
