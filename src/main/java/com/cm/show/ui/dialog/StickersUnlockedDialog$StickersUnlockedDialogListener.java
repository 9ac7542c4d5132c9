/*
 * Listener for StickersUnlockedDialog that adds back-press and unlock-button callbacks.
 */
package com.cm.show.ui.dialog;

public interface StickersUnlockedDialog$StickersUnlockedDialogListener extends BaseDialog$OnClickDialogListener {
    public abstract void onUnlockBackDismiss();

    public abstract void onUnlockClick();
}
