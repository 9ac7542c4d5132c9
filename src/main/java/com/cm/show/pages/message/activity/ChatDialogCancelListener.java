package com.cm.show.pages.message.activity;

import android.app.AlertDialog;
import android.view.View;

final class ChatDialogCancelListener implements View.OnClickListener {
    final ChatActivity activity;
    final AlertDialog dialog;

    ChatDialogCancelListener(ChatActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        // Cancel only closes the dialog; nothing is sent or stored.
        this.dialog.dismiss();
    }
}
