/*
 * Cancel-button handler for ShareProcessingDialog that passes the tap to the dialog's listener, if
 * any, and does not dismiss the dialog itself.
 */
package com.cm.show.ui.dialog;

import android.view.View;

final class ShareProcessingClickListener implements View.OnClickListener {
    final ShareProcessingDialog dialog;
    ShareProcessingClickListener(ShareProcessingDialog shareProcessingDialog) {
        dialog = shareProcessingDialog;
    }
    @Override
    public final void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancelClick();
        }
    }
}
