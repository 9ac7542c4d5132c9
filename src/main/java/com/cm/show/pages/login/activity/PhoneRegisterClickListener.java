/*
 * Click handler for phone registration, matching the email handler except for launching
 * PhoneRegisterLoginAct, a second reported byte of 6 and login status 4.
 */
package com.cm.show.pages.login.activity;

import android.view.View;

import com.cm.show.ui.act.register.PhoneRegisterLoginAct;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.util.AppLoggerUtils;

final class PhoneRegisterClickListener implements View.OnClickListener {
    final UserFirstLoginActivity activity;

    PhoneRegisterClickListener(UserFirstLoginActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        activity.loginClicked = true;
        PhoneRegisterLoginAct.launch(activity);
        byte b = (byte) 2;
        byte b2 = (byte) 6;
        // The third byte is 1 for the new-user flow and 2 otherwise.
        byte b3 = activity.isNewUserFlow ? (byte) 1 : b;
        ShineInfocReporter.reportStaticRegister(activity.loginSource, b, b2, b3, 0);
        AppLoggerUtils.getInstance().logLoginStatus(4);
    }
}
