package com.cm.show.pages.message.activity;

import android.widget.AbsListView;

import com.cm.show.pages.message.db.auto_gen.ShineMessage;

final class ChatScrollListener implements AbsListView.OnScrollListener {
    final ChatActivity activity;

    ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            // Scroll state 0 is SCROLL_STATE_IDLE. The header can only appear once scrolling stops
            // with the first row visible.
            case 0:
                if (absListView.getFirstVisiblePosition() != 0) {
                    this.activity.headerView.setVisibility(8);
                    return;
                }
                ShineMessage shineMessage = (ShineMessage) this.activity.adapter.getItem(0);
                // A type 10 tip at the top marks the start of history, so no older load is started
                // and the header stays as it is.
                if (shineMessage != null && !"10".equalsIgnoreCase(shineMessage.getType())) {
                    ChatActivity.saveMessage(this.activity, shineMessage);

                    this.activity.headerView.setVisibility(0);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
