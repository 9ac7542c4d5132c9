/*
 * Receives the outcome of a Facebook login and turns it into follow-up work. On success it asks
 * the Graph API for the user's profile fields, which MeRequestCallback then stores. On cancel it
 * only reports. On error it reports and also sends message 11002 with an error code to the shared
 * LoginHandler. Cancel and error both measure elapsed time from FacebookLogin.startTime, so that
 * field must be set before the login begins.
 */
package com.cm.show.pages.login;

import android.os.Bundle;
import android.os.Message;

import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.utils.LoginSourceInfoC;
import com.cm.show.pages.login.utils.NetworkUtil;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;
import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

final class FacebookLoginCallback implements FacebookCallback {

  final FacebookLogin login;

  FacebookLoginCallback(FacebookLogin facebookLogin) {
    this.login = facebookLogin;
  }

  @Override
  public final void onSuccess(Object result) {
    LoginResult loginResult = (LoginResult) result;
    LoginLog.log("loginResult = " + loginResult);
    if (loginResult != null) {
      LoginLog.log("loginResult.toString() = " + loginResult.toString());
    }
    AccessToken accessToken = loginResult.getAccessToken();
    // The request runs asynchronously through executeAsync, and its reply arrives in
    // MeRequestCallback, which keeps a reference to this callback.
    GraphRequest request =
        GraphRequest.newMeRequest(accessToken, new MeRequestCallback(this));

    Bundle parameters = new Bundle();
    // MeRequestCallback reads gender, birthday, email and location.name from the reply, so these
    // names must match what it looks up.
    parameters.putString("fields", "id,name,email,gender,birthday,location");
    request.setParameters(parameters);
    request.executeAsync();
  }

  @Override
  public final void onCancel() {
    LoginLog.log("facebook login  onCancel");
    // Starts with the code onError uses for a cancelled operation, and switches to the code
    // onError uses for other failures when the network is down.
    String errorType = String.valueOf(-11011);
    if (!NetworkUtil.isNetworkAvailable(ShowApplication.getContext())) {
      String tip = ShowApplication.getContext().getString(R.string.market_no_net_content);
      CustomToast.showMessage(ShowApplication.getContext(), tip, 0);
      errorType = String.valueOf(-11012);
    }
    // Elapsed milliseconds are reported as an int; for example, startTime 1000 and now 3500 give
    // "2500", which is parsed to 2500. Cancel never notifies loginHandler.
    LoginSourceInfoC.report(
        3,
        MainUtils.parseInt("" + (System.currentTimeMillis() - login.startTime)),
        (byte) 1,
        errorType);
  }

  @Override
  public final void onError(FacebookException error) {
    LoginLog.log("FacebookException  error = " + error);
    if (!NetworkUtil.isNetworkAvailable(ShowApplication.getContext())) {
      String tip = ShowApplication.getContext().getString(R.string.market_no_net_content);
      CustomToast.showMessage(ShowApplication.getContext(), tip, 0);
    }
    // Without a handler nothing is reported or sent, and only the offline toast may appear.
    if (login.loginHandler != null) {
      Bundle b = new Bundle();

      if (error instanceof FacebookOperationCanceledException) {
        LoginLog.log("FacebookException  FacebookOperationCanceledException ");
        b.putInt("login_err_code", -11011);
      } else if (error instanceof FacebookAuthorizationException) {
        LoginLog.log("FacebookException  FacebookAuthorizationException ");
        b.putInt("login_err_code", -11013);
      } else {
        LoginLog.log("FacebookException  FACEBOOK_LOGIN_FAILCODE_NET_INVALID ");
        b.putInt("login_err_code", -11012);
      }
      LoginSourceInfoC.report(
          3,
          MainUtils.parseInt(
              "" + (System.currentTimeMillis() - login.startTime)),
          (byte) 1,
          String.valueOf(b.getInt("login_err_code")));

      Message msg = login.loginHandler.obtainMessage(11002);
      msg.setData(b);
      login.loginHandler.sendMessage(msg);
    }
  }
}
