package com.cm.show.pages.message.activity;

import android.app.AlertDialog;
import android.view.View;

import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.pages.message.util.MessageReportUtil;
import com.cm.show.ui.report.ShineInfocReporter;

final class ChatBlockClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final AlertDialog dialog;

    ChatBlockClickListener(ChatActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The current blocked flag picks between block and unblock, and this listener does not
        // change it. Report code 8 marks unblock and 7 marks block.
        if (this.activity.blocked) {
            MessageRequestManager.getInstance().unblockUser(this.activity.otherOpenId);
            MessageReportUtil.reportClick(this.activity.otherOpenId, "8");
            ShineInfocReporter.reportBlockBtn(this.activity.otherOpenId, this.activity.otherGender, (byte) 4, (byte) 2);
            return;
        }
        MessageRequestManager.getInstance().blockUser(this.activity.otherOpenId);
        MessageReportUtil.reportClick(this.activity.otherOpenId, "7");
        ShineInfocReporter.reportBlockBtn(this.activity.otherOpenId, this.activity.otherGender, (byte) 2, (byte) 2);
    }
}
