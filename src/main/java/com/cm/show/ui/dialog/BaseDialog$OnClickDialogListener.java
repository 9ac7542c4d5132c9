/*
 * Callback fired when a BaseDialog's cancel button is tapped.
 */
package com.cm.show.ui.dialog;

public interface BaseDialog$OnClickDialogListener {
    public abstract void onDialogClick();
}
