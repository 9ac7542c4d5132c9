/*
 * Upgrade-button handler for StickersDisableDialog; it casts the stored listener to
 * StickersDisableDialogListener, the type setListener stores, and calls onUpgradeClick.
 */
package com.cm.show.ui.dialog;

import android.view.View;

final class StickersDisableClickListener implements View.OnClickListener {
    final StickersDisableDialog dialog;

    StickersDisableClickListener(StickersDisableDialog disableDialog) {
        dialog = disableDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.clickListener != null) {
            ((StickersDisableDialog$StickersDisableDialogListener)dialog.clickListener).onUpgradeClick();
        }
    }
}
