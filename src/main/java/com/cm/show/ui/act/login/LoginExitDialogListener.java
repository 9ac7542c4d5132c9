/*
 * Handles the one-button dialog on LoginActivity. A plain click only dismisses it. Confirming
 * moves the user to registration with what they already typed: login modes 10 and 12 go to phone
 * registration with the saved country code and number, and mode 0 goes to email registration with
 * the saved email.
 */
package com.cm.show.ui.act.login;

import com.cm.show.ui.act.register.EmailRegisterLoginAct;
import com.cm.show.ui.act.register.PhoneRegisterLoginAct;
import com.cm.show.ui.dialog.OneButtonDialog;
import com.cm.show.ui.dialog.OneButtonDialog$OneButtonDialogListener;

final class LoginExitDialogListener implements OneButtonDialog$OneButtonDialogListener {

    final LoginActivity activity;

    LoginExitDialogListener(LoginActivity act) {
        this.activity = act;
    }

    @Override
    public void onDialogClick() {

        activity.registerDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        if (12 == activity.loginMode
                || 10 == activity.loginMode) {
            PhoneRegisterLoginAct.launchWithPhone(activity,
                    activity.intentCountryCode, activity.phoneAccount);
        }
        else if (0 == activity.loginMode) {
            EmailRegisterLoginAct.startRegisterWithEmail(activity,
                    activity.emailAccount);
        }
        // The dialog is dismissed in every case, including modes that match neither branch.
        activity.registerDialog.dismiss();
    }

}
