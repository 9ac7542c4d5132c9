/*
 * Button handler for StickersUnlockedDialog; it casts the stored listener to
 * StickersUnlockedDialogListener, the type setListener stores, and calls onUnlockClick.
 */
package com.cm.show.ui.dialog;

import android.view.View;

final class StickersUnlockedClickListener implements View.OnClickListener {
    final StickersUnlockedDialog dialog;

    StickersUnlockedClickListener(StickersUnlockedDialog unlockedDialog) {
        dialog = unlockedDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.clickListener != null) {
            ((StickersUnlockedDialog$StickersUnlockedDialogListener)dialog.clickListener).onUnlockClick();
        }
    }
}
