/*
 * Applies the account form's status reports to the reset password screen. Validity enables or
 * disables the bottom button, and the error text shows the given string resource or is hidden when
 * the id is 0.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.ShineUIHelper;

final class ResetPasswordStatusCallback implements AccountPasswordLayout$OnStatusCallback {
    final ShineResetPasswordAct activity;

    ResetPasswordStatusCallback(ShineResetPasswordAct shineResetPasswordAct) {
        this.activity = shineResetPasswordAct;
    }

    @Override // com.cm.show.ui.act.register.AccountPasswordLayout.OnStatusCallback
    public final void onValidStateChanged(boolean valid) {
        this.activity.bottomButton.setEnabled(valid);
    }

    @Override // com.cm.show.ui.act.register.AccountPasswordLayout.OnStatusCallback
    public final void onErrorTip(int tipResId) {
        if (tipResId == 0) {
            // 4 is View.INVISIBLE, so the error text keeps its place in the layout while hidden.
            ShineUIHelper.setVisibility(this.activity.errorText, 4);
            return;
        }
        ShineUIHelper.setVisibility(this.activity.errorText, 0);
        this.activity.errorText.setText(tipResId);
    }
}
