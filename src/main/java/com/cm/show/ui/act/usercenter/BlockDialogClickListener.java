/*
 * Handles the confirm tap of a block dialog: it closes the dialog and, only when the activity
 * reports a network connection, toggles the block state of the user named by userKey through
 * MessageRequestManager, then logs the button press with ShineInfocReporter.
 */
package com.cm.show.ui.act.usercenter;

import android.app.AlertDialog;
import android.view.View;

import com.cm.show.pages.message.request.MessageRequestManager;
import com.cm.show.ui.report.ShineInfocReporter;

final class BlockDialogClickListener implements View.OnClickListener {

    final UserCenterAct activity;
    final AlertDialog dialog;
    final String userKey;

    BlockDialogClickListener(UserCenterAct activity, AlertDialog dialog,
                             String userKey) {
        this.activity = activity;
        this.dialog = dialog;
        this.userKey = userKey;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the network check, so it closes even when no request is
        // sent.
        dialog.dismiss();
        if (activity.checkNetworkAvailable()) {
            // The current blocked flag picks the request: a blocked user is unblocked, any other
            // is blocked, and the third report argument is 4 or 2 to match.
            if (activity.blocked) {
                MessageRequestManager.getInstance().unblockUser(userKey);
                ShineInfocReporter.reportBlockBtn(activity.param.url,
                        String.valueOf(activity.headerBean.gender),
                        (byte) 4,
                        (byte) 1);
            } else {
                MessageRequestManager.getInstance().blockUser(userKey);
                ShineInfocReporter.reportBlockBtn(activity.param.url,
                        String.valueOf(activity.headerBean.gender),
                        (byte) 2,
                        (byte) 1);
            }
        }
    }
}
