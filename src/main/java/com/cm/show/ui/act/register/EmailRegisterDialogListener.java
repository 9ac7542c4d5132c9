/*
 * Handles the one-button error dialog of the email register screen. A plain click only dismisses
 * it. Confirm dismisses it, opens LoginActivity prefilled with the entered account and password,
 * then finishes this register screen.
 */
package com.cm.show.ui.act.register;

import com.cm.show.ui.act.login.LoginActivity;
import com.cm.show.ui.dialog.OneButtonDialog;
import com.cm.show.ui.dialog.OneButtonDialog$OneButtonDialogListener;

final class EmailRegisterDialogListener implements OneButtonDialog$OneButtonDialogListener {
    final EmailRegisterLoginAct activity;

    EmailRegisterDialogListener(EmailRegisterLoginAct emailRegisterLoginAct) {
        this.activity = emailRegisterLoginAct;
    }

    @Override // com.cm.show.ui.dialog.OneButtonDialog.OneButtonDialogListener
    public final void onDialogClick() {
        this.activity.errorDialog.dismiss();
    }

    @Override // com.cm.show.ui.dialog.OneButtonDialog.OneButtonDialogListener
    public final void onConfirm() {
        this.activity.errorDialog.dismiss();
        // The empty string fills the argument slot that the phone variant fills with the country
        // code.
        LoginActivity.startWithCredentials(this.activity, 0, this.activity.accountPasswordLayout.getAccount(), "", this.activity.accountPasswordLayout.getPassword(), (byte) 2);
        this.activity.finish();
    }
}
