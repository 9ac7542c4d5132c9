/*
 * Click handler that opens the login screen through LoginActivity.start; unlike the register
 * listeners, it neither sets loginClicked nor reports anything.
 */
package com.cm.show.pages.login.activity;

import android.view.View;

import com.cm.show.ui.act.login.LoginActivity;

final class LoginClickListener implements View.OnClickListener {
    final UserFirstLoginActivity activity;

    LoginClickListener(UserFirstLoginActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity.start(activity);
    }
}
