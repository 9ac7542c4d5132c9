/*
 * Closes the given AlertDialog when clicked and does nothing else, sending no request and changing
 * no activity state.
 */
package com.cm.show.ui.act.usercenter;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    final UserCenterAct activity;
    final AlertDialog dialog;

    DismissDialogClickListener(UserCenterAct activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
