package com.cm.show.pages.message.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.show.pages.message.adapter.SessionAdapter;
import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.DeleteSessionListener;
import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.pages.message.request.param.RequestDeleteSession;

final class SessionDeleteClickListener implements View.OnClickListener {
    final SessionActivity activity;
    final AlertDialog dialog;
    final int position;
    final ShineSession session;

    SessionDeleteClickListener(SessionActivity activity, AlertDialog alertDialog, int i) {
        this.activity = activity;
        this.dialog = alertDialog;
        this.position = i;
        this.session = activity.adapter.sessions.get(i);
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        SessionAdapter adapter = this.activity.adapter;
        // The session was captured when the dialog was built; its row is found again by openid in
        // the current list. The row leaves the screen before the server and database calls.
        ShineSession remove = this.session;
        for (int k = 0; k < adapter.sessions.size(); k++) {
            if (TextUtils.equals(adapter.sessions.get(k).getOpenid(), this.session.getOpenid())) {
                remove = adapter.sessions.remove(k);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        MessageRequestManager manager = MessageRequestManager.getInstance();
        String openid = remove.getOpenid();
        String last_mts = remove.getLast_mts();
        // Tell the server to delete the session; the response is handled by the request manager
        HttpMsg msg = new RequestDeleteSession("http://api.example/im/delsession?", openid, last_mts);
        msg.listener = new DeleteSessionListener(manager);
        HttpManager.getInstance().enqueue(msg);

        // The stored session is deleted here in the click handler, right after the request is
        // handed to HttpManager.
        MessageDataManager.init();
        MessageDataManager.deleteSession(remove);
    }
}
