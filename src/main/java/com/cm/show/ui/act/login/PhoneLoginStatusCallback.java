/*
 * Passes the phone form's state to the screen. A validity change enables or disables the
 * fragment's submit button. An error tip goes to LoginActivity, where id 0 hides the tip view and
 * any other id shows that string. Unlike the email callback, the activity is captured once at
 * construction.
 */
package com.cm.show.ui.act.login;

import android.app.Activity;

import com.cm.show.ui.act.register.PhoneAccountPasswordLayout;
import com.cm.show.ui.act.register.PhoneAccountPasswordLayout$OnStatusCallback;

/**
 * 手机号码登陆状态回调.
 *
 */
final class PhoneLoginStatusCallback implements PhoneAccountPasswordLayout$OnStatusCallback {

    /** 手机号码登陆Fragment */
    final PhoneLoginFragment fragment;
    /** Activity */
    final Activity activity;

    PhoneLoginStatusCallback(PhoneLoginFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onFormValidChanged(boolean formValid) {
        // submitButton is assigned in onCreateView before this callback is registered, so it is
        // set by the time the layout reports.
        this.fragment.submitButton.setEnabled(formValid);
    }

    @Override
    public void onErrorTip(int stringId) {
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
            if (stringId == 0) {
                ((LoginActivity) activity).tipView.hide();
            } else {
                ((LoginActivity) activity).showInvalidTip(stringId);
            }
        }
    }

}
