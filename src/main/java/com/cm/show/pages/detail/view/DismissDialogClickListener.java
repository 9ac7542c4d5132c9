/*
 * Closes the given dialog when its view is clicked, and does nothing when no dialog was passed.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * dialog dismiss
 */
final class DismissDialogClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    final DetailCommentAdapter adapter;

    DismissDialogClickListener(DetailCommentAdapter commentAdapter, AlertDialog alertDialog) {
        adapter = commentAdapter;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
