package com.cm.show.pages.message.adapter;

import android.view.View;

import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.ui.act.usercenter.UserCenterAct;

/**
 * Opens the user page of the session's peer when its avatar in the session list is tapped.
 */
final class SessionAvatarClickListener implements View.OnClickListener {
    final SessionAdapter adapter;
    final ShineSession session;

    SessionAvatarClickListener(SessionAdapter adapter, ShineSession session) {
        this.adapter = adapter;
        this.session = session;
    }

    @Override
    public final void onClick(View v) {
        // The same referrer as the avatar in the chat screen: opened from messages.
        UserCenterAct.startWithRef(adapter.context, session.getOpenid(), (byte) 9);
    }
}
