/*
 * Cancel-button handler for BaseDialog that passes the tap to the dialog's listener, if set,
 * without dismissing.
 */
package com.cm.show.ui.dialog;

import android.view.View;

final class BaseDialogCancelListener implements View.OnClickListener {
    final BaseDialog owner;

    BaseDialogCancelListener(BaseDialog baseDialog) {
        owner = baseDialog;
    }

    @Override
    public final void onClick(View v) {
        if (owner.clickListener != null) owner.clickListener.onDialogClick();
    }
}
