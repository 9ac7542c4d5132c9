package com.cm.show.pages.message.activity;

import android.app.AlertDialog;
import android.view.View;

final class SessionDialogCancelListener implements View.OnClickListener {
    final SessionActivity activity;
    final AlertDialog dialog;

    SessionDialogCancelListener(SessionActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Cancel only closes the dialog; the session list and stored sessions stay as they are.
        this.dialog.dismiss();
    }
}
