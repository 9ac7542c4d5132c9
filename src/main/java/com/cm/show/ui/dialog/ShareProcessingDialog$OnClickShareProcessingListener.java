/*
 * Callback fired when the cancel button of ShareProcessingDialog is tapped.
 */
package com.cm.show.ui.dialog;

public interface ShareProcessingDialog$OnClickShareProcessingListener {
    public abstract void onCancelClick();
}
