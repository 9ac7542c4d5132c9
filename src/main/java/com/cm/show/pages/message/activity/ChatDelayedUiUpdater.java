package com.cm.show.pages.message.activity;

import java.util.ArrayList;

final class ChatDelayedUiUpdater implements Runnable {
    final ChatDelayedLoadTask owner;
    final ArrayList messages;

    ChatDelayedUiUpdater(ChatDelayedLoadTask chatDelayedLoadTask, ArrayList list) {
        this.owner = chatDelayedLoadTask;
        this.messages = list;
    }

    @Override
    public final void run() {
        this.owner.activity.adapter.prependMessages(this.messages);
        // This uses the same threshold of 10 as the first page: a short or empty batch is treated
        // as the end of history, and the tip is added.
        if (this.messages == null || this.messages.size() < 10) {
            this.owner.activity.adapter.addTipsMessage();
        }
        this.owner.activity.headerView.setVisibility(8);
    }
}
