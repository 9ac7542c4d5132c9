/*
 * Handles the Graph API reply for the logged-in user's profile. It reads gender, birthday, email
 * and the location name from the JSON, copies the name and avatar already held by LoginDataHelper,
 * and saves the merged FacebookLoginInfo. A null reply object saves nothing.
 */
package com.cm.show.pages.login;

import android.net.Uri;

import com.cm.show.pages.login.model.FacebookLoginInfo;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

final class MeRequestCallback implements GraphRequest.GraphJSONObjectCallback {
  final FacebookLoginCallback loginCallback;

  MeRequestCallback(FacebookLoginCallback loginCallback) {
    super();
    this.loginCallback = loginCallback;
  }

  @Override
  public final void onCompleted(JSONObject object, GraphResponse response) {

    if (response != null) {
      LoginLog.log("response.toString() = " + response.toString());
    }
    if (object != null) {
      LoginLog.log("object.toString() = " + object.toString());
    }

    if (object != null) {
      String gender = object.optString("gender");
      String birthday = object.optString("birthday");
      String email = object.optString("email");

      JSONObject location = object.optJSONObject("location");
      String creditCity = null;
      if (location != null) {
        // Only the location's name is kept, and with no location object the city stays null.
        creditCity = location.optString("name");
      }

      String nickName = null;
      Uri iconUrl = null;

      // Name and avatar are taken from whatever LoginDataHelper holds, and when it holds nothing
      // they are saved as null.
      FacebookLoginInfo loginInfo = LoginDataHelper.getInstance().getFacebookLoginInfo();
      if (loginInfo != null) {
        nickName = loginInfo.name;
        iconUrl = loginInfo.avatarUri;
      }

      LoginLog.log(" in FacebookCallback gender =  " + gender);
      LoginLog.log(" in FacebookCallback birthday =  " + birthday);
      LoginLog.log(" in FacebookCallback nickName =  " + nickName);
      LoginLog.log(" in FacebookCallback iconUrl =  " + iconUrl);
      LoginLog.log(" in FacebookCallback email =  " + email);
      LoginLog.log(" in FacebookCallback location =  " + creditCity);
      FacebookLoginInfo userinfo =
          new FacebookLoginInfo(nickName, iconUrl, gender, birthday, email, creditCity);
      LoginDataHelper.getInstance().saveLoginInfo(userinfo);

    }
  }
}
