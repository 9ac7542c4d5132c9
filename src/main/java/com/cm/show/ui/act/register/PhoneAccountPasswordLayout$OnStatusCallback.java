/*
 * Receives error-tip and form-validity changes from PhoneAccountPasswordLayout.
 */
package com.cm.show.ui.act.register;

public interface PhoneAccountPasswordLayout$OnStatusCallback {
    void onErrorTip(int errorTipResId);

    void onFormValidChanged(boolean valid);
}
