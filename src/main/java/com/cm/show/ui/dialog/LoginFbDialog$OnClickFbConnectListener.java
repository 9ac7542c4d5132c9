/*
 * Callback fired when the login button of LoginFbDialog is tapped.
 */
package com.cm.show.ui.dialog;

public interface LoginFbDialog$OnClickFbConnectListener {
    public abstract void onFbConnectClick();
}
