package com.cm.show.pages.login;

import android.app.Activity;
import android.os.Bundle;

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
}
