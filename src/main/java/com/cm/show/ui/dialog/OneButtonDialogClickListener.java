/*
 * Confirm-button handler for OneButtonDialog; it calls onConfirm only when the stored listener is
 * a OneButtonDialogListener, and it does not dismiss the dialog.
 */
package com.cm.show.ui.dialog;

import android.view.View;

final class OneButtonDialogClickListener implements View.OnClickListener {
    final OneButtonDialog dialog;

    OneButtonDialogClickListener(OneButtonDialog oneButtonDialog) {
        dialog = oneButtonDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.clickListener != null && dialog.clickListener instanceof OneButtonDialog$OneButtonDialogListener) {
            ((OneButtonDialog$OneButtonDialogListener)dialog.clickListener).onConfirm();
        }
    }
}
