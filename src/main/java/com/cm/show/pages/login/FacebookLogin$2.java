/*
 * Click handler for the Facebook login layout. The first click shows the intro dialog and records
 * that it was shown, both in memory and under a config key. Later clicks start the Facebook login
 * directly.
 */
package com.cm.show.pages.login;

import android.app.Activity;
import android.view.View;

import com.cm.show.ui.dialog.LoginFbDialog;

public final class FacebookLogin$2 implements View.OnClickListener {

    final FacebookLogin login;
    final Activity activity;

    public FacebookLogin$2(FacebookLogin facebookLogin, Activity activity) {
        this.login = facebookLogin;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (login.fbDialogShown) {
            FacebookLogin.startFacebookLogin(login, activity);
        } else {
            if (login.fbDialog == null) {
                // The dialog is built once and reused; its connect button gets a listener wrapping
                // this handler.
                login.fbDialog = new LoginFbDialog(activity, new FbConnectClickListener(this));
            }
            login.fbDialog.show();
            FacebookLogin.markFbDialogShown(login);
            login.configManager.putBoolean("key_login_fb_dialog_show", true);
        }
    }
}
