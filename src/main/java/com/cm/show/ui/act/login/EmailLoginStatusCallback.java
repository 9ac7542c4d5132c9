/*
 * Passes input-state changes from the email account/password layout to the email login fragment
 * and its host. A validity change turns the fragment's login button on or off. An error tip goes
 * to LoginActivity, where string id 0 hides the tip view and any other id shows that string.
 */
package com.cm.show.ui.act.login;

import android.app.Activity;

import com.cm.show.ui.act.register.AccountPasswordLayout;
import com.cm.show.ui.act.register.AccountPasswordLayout$OnStatusCallback;

/**
 * 登陆页邮箱登陆输入状态回调
 *
 */
final class EmailLoginStatusCallback implements AccountPasswordLayout$OnStatusCallback {

    final EmailLoginFragment mFragment;

    /**
     * 登陆页邮箱登陆输入状态回调
     * @param fragment {@link com.cm.show.ui.act.login.EmailLoginFragment}
     */
    EmailLoginStatusCallback(EmailLoginFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onValidStateChanged(boolean inputValid) {
        // loginButton must already be assigned on the fragment, or this throws
        // NullPointerException.
        mFragment.loginButton.setEnabled(inputValid);
    }

    @Override
    public void onErrorTip(int stringId) {
        Activity activity = this.mFragment.getActivity();
        // The activity is looked up on each call, so a detached fragment (null activity) or a host
        // that is not LoginActivity is simply skipped.
        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
            if (stringId == 0) {
                ((LoginActivity) activity).tipView.hide();
            } else {
                ((LoginActivity) activity).showInvalidTip(stringId);
            }
        }
    }
}
