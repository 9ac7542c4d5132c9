/*
 * Routes the phone form's status reports on the phone register screen. Validity enables or
 * disables the bottom button, and a tip id of 0 hides invalidTipView while any other id shows that
 * message in it.
 */
package com.cm.show.ui.act.register;

final class PhoneRegisterStatusCallback implements PhoneAccountPasswordLayout$OnStatusCallback {
    final PhoneRegisterLoginAct activity;

    PhoneRegisterStatusCallback(PhoneRegisterLoginAct phoneRegisterLoginAct) {
        this.activity = phoneRegisterLoginAct;
    }

    @Override // com.cm.show.ui.act.register.PhoneAccountPasswordLayout.OnStatusCallback
    public final void onFormValidChanged(boolean valid) {
        this.activity.bottomButton.setEnabled(valid);
    }

    @Override // com.cm.show.ui.act.register.PhoneAccountPasswordLayout.OnStatusCallback
    public final void onErrorTip(int tipResId) {
        if (tipResId == 0) {
            this.activity.invalidTipView.hide();
        } else {
            this.activity.invalidTipView.showMessage(tipResId);
        }
    }
}
