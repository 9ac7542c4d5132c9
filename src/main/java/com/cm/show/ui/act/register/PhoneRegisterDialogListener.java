/*
 * Handles the one-button dialog of the phone register screen. A plain click dismisses it. Confirm
 * dismisses it, opens LoginActivity with the layout's account, country code and password, and
 * finishes this screen.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.act.login.LoginActivity;
import com.cm.show.ui.dialog.OneButtonDialog;
import com.cm.show.ui.dialog.OneButtonDialog$OneButtonDialogListener;

final class PhoneRegisterDialogListener implements OneButtonDialog$OneButtonDialogListener {
    final PhoneRegisterLoginAct activity;

    PhoneRegisterDialogListener(PhoneRegisterLoginAct phoneRegisterLoginAct) {
        this.activity = phoneRegisterLoginAct;
    }

    @Override // com.cm.show.ui.dialog.OneButtonDialog.OneButtonDialogListener
    public final void onDialogClick() {
        this.activity.loginDialog.dismiss();
    }

    @Override // com.cm.show.ui.dialog.OneButtonDialog.OneButtonDialogListener
    public final void onConfirm() {
        this.activity.loginDialog.dismiss();
        // Compared with the email variant, this passes the country code in the fourth argument and
        // uses different int and byte arguments.
        LoginActivity.startWithCredentials(this.activity, 12, this.activity.contentLayout.getAccount(), this.activity.contentLayout.getCountryCode(), this.activity.contentLayout.getPassword(), (byte) 3);
        this.activity.finish();
    }
}
