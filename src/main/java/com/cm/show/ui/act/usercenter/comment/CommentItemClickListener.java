/*
 * Handles a tap on a row's resend area by offering Resend and Delete in a dialog, which the
 * failure listener handles using the stored positions.
 */
package com.cm.show.ui.act.usercenter.comment;

import android.app.AlertDialog;
import android.view.View;

final class CommentItemClickListener implements View.OnClickListener {
        /**
         * Global index used by the controller, while listPosition is the adapter row.
         */
        final int globalPosition;
        final int listPosition;
        final CommentAdapter adapter;

        CommentItemClickListener(CommentAdapter adapter, int commentPos,
                        int position) {
                this.adapter = adapter;
                globalPosition = commentPos;
                listPosition = position;
        }

        @Override
        public final void onClick(View v) {
                CommentFailureClickListener itemClickListener = new CommentFailureClickListener(
                                this);
                new AlertDialog.Builder(adapter.activity)
                                .setItems(new String[] { "Resend", "Delete" },
                                                itemClickListener).create().show();
        }
}
