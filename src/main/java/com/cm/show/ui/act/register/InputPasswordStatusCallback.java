/*
 * Applies the phone form's status reports to the password input screen. Validity drives the bottom
 * button, and the error text view shows the given string resource or is hidden when the id is 0.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.ShineUIHelper;

final class InputPasswordStatusCallback implements PhoneAccountPasswordLayout$OnStatusCallback {
    final InputPasswordAct activity;

    InputPasswordStatusCallback(InputPasswordAct inputPasswordAct) {
        this.activity = inputPasswordAct;
    }

    @Override // com.cm.show.ui.act.register.PhoneAccountPasswordLayout.OnStatusCallback
    public final void onFormValidChanged(boolean valid) {
        this.activity.bottomButton.setEnabled(valid);
    }

    @Override // com.cm.show.ui.act.register.PhoneAccountPasswordLayout.OnStatusCallback
    public final void onErrorTip(int tipResId) {
        if (tipResId == 0) {
            // 4 is View.INVISIBLE, so the hidden tip still reserves its space and the views around
            // it do not move.
            ShineUIHelper.setVisibility(this.activity.errorTv, 4);
            return;
        }
        ShineUIHelper.setVisibility(this.activity.errorTv, 0);
        this.activity.errorTv.setText(tipResId);
    }
}
