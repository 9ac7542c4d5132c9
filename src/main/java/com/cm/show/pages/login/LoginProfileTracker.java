/*
 * Reacts when the Facebook SDK reports a new current profile while an access token exists. It
 * merges the profile's name and picture with the gender, birthday, email and location already
 * stored, saves the result, and sends the token to LoginHandler as message 11001 so the app-side
 * login starts. A null token instead sends 11002 with the code FacebookLoginCallback uses for
 * FacebookAuthorizationException.
 */
package com.cm.show.pages.login;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.cm.show.pages.login.model.FacebookLoginInfo;
import com.cm.show.pages.login.utils.LoginSourceInfoC;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.report.ShineReportManager;
import com.cmcm.shine.R;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.ProfileTracker;

final class LoginProfileTracker extends ProfileTracker {
  final FacebookLogin login;

  LoginProfileTracker(FacebookLogin facebookLogin) {
    this.login = facebookLogin;
  }

  @Override
  protected final void onCurrentProfileChanged(Profile oldProfile, Profile curProfile) {

    LoginLog.log("onCurrentProfileChanged  oldProfile = " + oldProfile);
    LoginLog.log("onCurrentProfileChanged  curProfile = " + curProfile);
    if (curProfile != null && AccessToken.getCurrentAccessToken() != null) {
      String accessToken = AccessToken.getCurrentAccessToken().getToken();
      if (accessToken == null) {
        if (login.loginHandler != null) {
          Bundle b = new Bundle();
          b.putInt("login_err_code", -11013);
          Message msg = login.loginHandler.obtainMessage(11002);
          msg.setData(b);
          login.loginHandler.sendMessage(msg);
        }
      } else {
        ShineReportManager reportManager = ShineReportManager.getInstance();
        if (!TextUtils.isEmpty(accessToken)) {
          // Message 5 hands the token to the report manager's handler in msg.obj.
          Message msg = reportManager.handler.obtainMessage(5);
          msg.obj = accessToken;
          reportManager.handler.sendMessage(msg);
        }
        String nickName = curProfile.getName();
        if (!TextUtils.isEmpty(nickName)) {
          // Spaces are stripped from the display name, so "Ann Lee" becomes "AnnLee". The same
          // value is stored on LoginDataHelper and in the saved info.
          nickName = nickName.replaceAll(" ", "");
        }
        LoginDataHelper.getInstance().nickName = nickName;

        // Requests a 150 by 200 picture URI from the SDK profile.
        Uri profilePictureUri = curProfile.getProfilePictureUri(150, 200);
        String gender = null;
        String birthday = null;
        String email = null;
        String creditCity = null;
        // Fields that MeRequestCallback saved from the Graph reply are read back here so this save
        // keeps them. If nothing is stored yet, they stay null.
        FacebookLoginInfo loginInfo = LoginDataHelper.getInstance().getFacebookLoginInfo();
        if (loginInfo != null) {
          gender = loginInfo.gender;
          birthday = loginInfo.birthday;
          email = loginInfo.email;
          creditCity = loginInfo.location;
        }
        LoginLog.log(" in ProfileTracker gender =  " + gender);
        LoginLog.log(" in ProfileTracker birthday =  " + birthday);
        LoginLog.log(" in ProfileTracker nickName =  " + nickName);
        LoginLog.log(" in ProfileTracker iconUrl =  " + profilePictureUri);
        FacebookLoginInfo userinfo =
            new FacebookLoginInfo(nickName, profilePictureUri, gender, birthday, email, creditCity);
        LoginDataHelper.getInstance().saveLoginInfo(userinfo);

        if (login.loginHandler != null) {
          // The loading dialog is shown before 11001 is queued, so it is already visible while
          // LoginHandler starts the app login.
          if (login.loadingDialog != null) {
            login.loadingDialog.showWithTextRes(R.string.photostrim_tag_str_loading);
          }

          Bundle bundle = new Bundle();
          bundle.putString("facebook_accesstoken", accessToken);
          Message msg = login.loginHandler.obtainMessage(11001);
          msg.setData(bundle);
          login.loginHandler.sendMessage(msg);
        }

        LoginSourceInfoC.report(
            2,
            MainUtils.parseInt(
                "" + (System.currentTimeMillis() - login.startTime)),
            (byte) 1,
            "");
      }
    }
  }
}
