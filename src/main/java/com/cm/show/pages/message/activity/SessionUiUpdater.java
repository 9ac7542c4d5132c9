package com.cm.show.pages.message.activity;

import com.cm.show.pages.message.adapter.SessionAdapter;

import java.util.ArrayList;

final class SessionUiUpdater implements Runnable {
    final SessionLoadTask owner;
    final ArrayList sessions;

    SessionUiUpdater(SessionLoadTask sessionLoadTask, ArrayList list) {
        this.owner = sessionLoadTask;
        this.sessions = list;
    }

    @Override
    public final void run() {
        SessionAdapter adapter = this.owner.activity.adapter;
        ArrayList list = this.sessions;
        // Clearing first means a null or empty result leaves the list empty.
        adapter.sessions.clear();
        if (list != null && list.size() > 0) {
            adapter.sessions.addAll(list);
        }
        adapter.notifyDataSetChanged();
        // The empty view is attached only once sessions exist or the loaded flag is set, so an
        // empty result before that shows no empty view.
        if ((this.sessions != null && this.sessions.size() > 0) || this.owner.activity.loaded) {
            this.owner.activity.listView.setEmptyView(this.owner.activity.emptyView);
            this.owner.activity.hideLoading();

        }
    }
}
