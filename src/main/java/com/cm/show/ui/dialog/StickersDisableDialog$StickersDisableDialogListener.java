/*
 * Listener for StickersDisableDialog that adds back-press and upgrade callbacks.
 */
package com.cm.show.ui.dialog;

public interface StickersDisableDialog$StickersDisableDialogListener extends BaseDialog$OnClickDialogListener {
    public abstract void onBackDismiss();

    public abstract void onUpgradeClick();
}
