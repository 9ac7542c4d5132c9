/*
 * Listener for OneButtonDialog that adds a confirm callback to the cancel one.
 */
package com.cm.show.ui.dialog;

public interface OneButtonDialog$OneButtonDialogListener extends BaseDialog$OnClickDialogListener {
    public abstract void onConfirm();
}
