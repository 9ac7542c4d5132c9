package com.cm.show.pages.login;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

public class FacebookLoginCommons {
    public Activity activity;
    public int loginType;
    public String label;
    public FacebookLogin login;
    public LoginHandler handler;
    public LoadingDlgManager loadingDlg;
    public int resultCode;
    public boolean loggedIn;
    private Bundle savedState;

    /**
     * Only activity, savedState and loadingDlg are set here. The other fields keep their defaults
     * (0, false, null) until assigned.
     */
    public FacebookLoginCommons(Activity activity, Bundle savedInstanceState, LoadingDlgManager loadingDlgMgr) {
        this.activity = activity;
        this.savedState = savedInstanceState;
        loadingDlg = loadingDlgMgr;
    }

    /**
     * Makes the handler and the FacebookLogin of the activity, and registers its callback with
     * the SDK through a new CallbackManager, which the activity's results must reach.
     */
    public FacebookLogin init() {
        handler = new FacebookLoginCommons$1(this, activity, loadingDlg);
        login = new FacebookLogin(activity, handler, 0, false, label, loadingDlg);
        login.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(login.callbackManager, login.facebookLoginCallback);
        return login;
    }
}
