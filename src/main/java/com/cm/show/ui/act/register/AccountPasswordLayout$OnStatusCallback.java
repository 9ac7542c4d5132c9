/*
 * Lets AccountPasswordLayout report its current error-tip string resource and changes in its
 * overall valid state.
 */
package com.cm.show.ui.act.register;

public interface AccountPasswordLayout$OnStatusCallback {
    void onErrorTip(int errorTipRes);

    void onValidStateChanged(boolean valid);
}
