/*
 * LoginHandler subclass that only forwards the activity and loading dialog to its parent and keeps
 * a reference to the commons object that created it.
 */
package com.cm.show.pages.login;

import android.app.Activity;

public final class FacebookLoginCommons$1 extends LoginHandler {

    final FacebookLoginCommons commons;

    public FacebookLoginCommons$1(FacebookLoginCommons loginCommons, Activity activity,
            LoadingDlgManager loadingDialog) {
        super(activity, loadingDialog);
        this.commons = loginCommons;
    }
}
