/*
 * Opens the country picker when the country-code field of the phone login form is clicked. The
 * activity is captured when the listener is built. A click starts RegisterSelectCountryActivity
 * for a result with request code 2305, so the picked code comes back to that activity's
 * onActivityResult under 2305.
 */
package com.cm.show.ui.act.login;

import android.app.Activity;
import android.content.Intent;

import com.cm.show.ui.act.register.PhoneAccountPasswordLayout;
import com.cm.show.ui.act.register.RegisterSelectCountryActivity;
import com.cm.show.ui.act.register.PhoneAccountPasswordLayout$OnClickCountryCodeListener;

/**
 * 国家区号点击回调.
 *
 */
final class CountryCodeClickListener implements PhoneAccountPasswordLayout$OnClickCountryCodeListener {

    /** 手机号码登陆Fragment */
    final PhoneLoginFragment fragment;
    /** Activity */
    final Activity activity;

    CountryCodeClickListener(PhoneLoginFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onCountryCodeClick() {
        // Nothing is launched when no activity was captured or it is already finishing.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            intent.setClass(activity, RegisterSelectCountryActivity.class);
            activity.startActivityForResult(intent, 2305);
        }
    }

}
