/*
 * Click handler that dismisses the given dialog, if there is one, and then asks the adapter's
 * activity to start a reply for the stored view and list position.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.View;

public final class DetailCommentAdapter$3 implements View.OnClickListener {
    final DetailCommentAdapter adapter;
    final AlertDialog dialog;
    final View view;
    final int position;

    public DetailCommentAdapter$3(DetailCommentAdapter adapter, AlertDialog alertDialog, View view, int position) {
        this.adapter = adapter;
        this.dialog = alertDialog;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if(this.dialog != null) {
            this.dialog.dismiss();
        }

        // The dialog is dismissed first, so the reply UI opens without the dialog still showing.
        this.adapter.activity.startReply(this.view, this.position);
    }
}
