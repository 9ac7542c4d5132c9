/*
 * Applies the phone form's status reports to the phone number input screen. A valid form enables
 * the bottom button and an invalid one disables it, and the error text view shows the string
 * resource passed in.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.ShineUIHelper;

final class InputPhoneStatusCallback implements PhoneAccountPasswordLayout$OnStatusCallback {
    final InputPhoneNumberAct activity;

    InputPhoneStatusCallback(InputPhoneNumberAct inputPhoneNumberAct) {
        this.activity = inputPhoneNumberAct;
    }

    @Override // com.cm.show.ui.act.register.PhoneAccountPasswordLayout.OnStatusCallback
    public final void onFormValidChanged(boolean valid) {
        this.activity.bottomButton.setEnabled(valid);
    }

    @Override // com.cm.show.ui.act.register.PhoneAccountPasswordLayout.OnStatusCallback
    public final void onErrorTip(int tipResId) {
        if (tipResId == 0) {
            // Id 0 means no error, so the view is made invisible (4) rather than gone, and its
            // space stays reserved.
            ShineUIHelper.setVisibility(this.activity.errorTextView, 4);
            return;
        }
        ShineUIHelper.setVisibility(this.activity.errorTextView, 0);
        this.activity.errorTextView.setText(tipResId);
    }
}
