/*
 * Applies the form layout's status reports to the email register screen. Validity enables or
 * disables the bottom button. An error tip resource id of 0 hides the tip view, and any other id
 * shows that message.
 */
package com.cm.show.ui.act.register;

final class EmailRegisterStatusCallback implements AccountPasswordLayout$OnStatusCallback {
    final EmailRegisterLoginAct activity;

    EmailRegisterStatusCallback(EmailRegisterLoginAct emailRegisterLoginAct) {
        this.activity = emailRegisterLoginAct;
    }

    @Override // com.cm.show.ui.act.register.AccountPasswordLayout.OnStatusCallback
    public final void onValidStateChanged(boolean valid) {
        this.activity.bottomButton.setEnabled(valid);
    }

    @Override // com.cm.show.ui.act.register.AccountPasswordLayout.OnStatusCallback
    public final void onErrorTip(int tipResId) {
        if (tipResId == 0) {
            this.activity.invalidTipView.hide();
        } else {
            this.activity.invalidTipView.showMessage(tipResId);
        }
    }
}
