/*
 * Drives Facebook login for an activity. The constructor builds the SDK callback and profile
 * tracker, and reads from config whether the intro dialog was already shown. bindLoginLayout
 * attaches the click handler, which calls startFacebookLogin either directly or after the dialog.
 * startFacebookLogin notifies the button listener, logs out of any previous session and requests
 * read permissions. Results reach facebookLoginCallback once a CallbackManager is registered with
 * it.
 */
package com.cm.show.pages.login;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.utils.LoginSourceInfoC;
import com.cm.show.ui.dialog.LoginFbDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookLogin {

  long startTime;
  public FacebookCallback<LoginResult> facebookLoginCallback;
  public ProfileTracker profileTracker;
  public CallbackManager callbackManager;
  public FacebookLogin$OnFacebookBtnClickListener btnClickListener;
  public RelativeLayout thirdLoginLayout;
  LoginHandler loginHandler;
  LoadingDlgManager loadingDialog;
  ServiceConfigManager configManager;
  LoginFbDialog fbDialog;
  /**
   * Mirrors the persisted key_login_fb_dialog_show flag, so the intro dialog is shown at most once
   * while that config entry stays true.
   */
  boolean fbDialogShown;
  private Activity activity;
  private int index;
  private boolean fromService;
  private String fromSource;
  private int iTimeOutCount;
  public int faceBookLoginStatus;

  /**
   * Requires bindLoginLayout to have set a non-null listener, otherwise the first call throws.
   * Logging out first clears any current session, so each attempt is a fresh login. startTime
   * marks when this attempt began.
   */
  static void startFacebookLogin(FacebookLogin login, Activity activity) {
    login.startTime = System.currentTimeMillis();
    login.btnClickListener.onFacebookBtnClick();
    FacebookSdk.sdkInitialize(ShowApplication.getContext());
    LoginManager.getInstance().logOut();
    FacebookSdk.sdkInitialize(ShowApplication.getContext());
    LoginSourceInfoC.report(1, 0, (byte) 1, "");
    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(new String[]
            {"public_profile", "user_birthday", "email", "user_location"}));
  }

  /**
   * Always returns true; the caller here ignores the value.
   */
  static boolean markFbDialogShown(FacebookLogin login) {
    login.fbDialogShown = true;
    return true;
  }

  public FacebookLogin(Activity activityInstance, LoginHandler loginHandlerInstance,
      int index, boolean fromService, String fromSource,
      LoadingDlgManager loadingDlg) {
    startTime = System.currentTimeMillis();
    facebookLoginCallback = new FacebookLoginCallback(this);
    profileTracker = new LoginProfileTracker(this);
    iTimeOutCount = 0;
    faceBookLoginStatus = 0;
    loginHandler = loginHandlerInstance;
    activity = activityInstance;
    this.index = index;
    this.fromService = fromService;
    this.fromSource = fromSource;
    loadingDialog = loadingDlg;
    configManager = ServiceConfigManager.getInstance();
    fbDialogShown = configManager.getBoolean("key_login_fb_dialog_show", false);
  }

  /**
   * The layout becomes the Facebook button: its click shows the intro dialog once, then logs in.
   */
  public void bindLoginLayout(RelativeLayout layout, FacebookLogin$OnFacebookBtnClickListener listener) {
    thirdLoginLayout = layout;
    btnClickListener = listener;
    if (layout != null) {
      layout.setOnClickListener(new FacebookLogin$2(this, activity));
    }
  }
}
