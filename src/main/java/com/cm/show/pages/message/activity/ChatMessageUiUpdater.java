package com.cm.show.pages.message.activity;

import java.util.ArrayList;

final class ChatMessageUiUpdater implements Runnable {
    final ChatMessageLoadTask owner;
    final ArrayList messages;

    ChatMessageUiUpdater(ChatMessageLoadTask chatMessageLoadTask, ArrayList list) {
        this.owner = chatMessageLoadTask;
        this.messages = list;
    }

    @Override
    public final void run() {
        this.owner.activity.adapter.replaceMessages(this.messages);
        // Getting no messages, or fewer than the 10 requested, is treated as the end of history,
        // so the tip row is added at the top.
        if (this.messages == null || this.messages.size() < 10) {
            this.owner.activity.adapter.addTipsMessage();
        }
        this.owner.activity.listView.setSelection(this.owner.activity.adapter.getCount());
    }
}
