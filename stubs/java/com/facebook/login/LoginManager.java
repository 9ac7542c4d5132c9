/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.login.LoginManager). A sign-in service:
 * instead of the Facebook app or web dialog it signs in the identity a run sets with
 * setSignInIdentity (the Graph "me" fields: id, name, email, gender, birthday as MM/dd/yyyy,
 * location {name}, and optionally picture, a URL). Without an identity the login is cancelled,
 * as when the user closes the dialog. The result goes to the callback last registered, on the
 * main looper: first the callback (token current), then the profile, which ProfileTrackers hear.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;

import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {

    private static LoginManager instance;
    private static JSONObject signInIdentity;

    private FacebookCallback<LoginResult> callback;

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The Facebook account the next logins sign in; null makes them cancel.
     */
    public static synchronized void setSignInIdentity(JSONObject identity) {
        signInIdentity = identity;
    }

    public static synchronized JSONObject getSignInIdentity() {
        return signInIdentity;
    }

    public void registerCallback(CallbackManager callbackManager,
            FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    private void logIn(Activity activity, Collection<String> permissions) {
        if (activity == null) {
            throw new FacebookException("Cannot login without an activity");
        }
        final FacebookCallback<LoginResult> target = callback;
        final JSONObject identity = getSignInIdentity();
        Handler main = new Handler(Looper.getMainLooper());
        if (identity == null || identity.optString("id").length() == 0) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onCancel();
                    }
                }
            });
            return;
        }
        final String userId = identity.optString("id");
        Set<String> granted = new HashSet<String>();
        if (permissions != null) {
            granted.addAll(permissions);
        }
        Set<String> all = new HashSet<String>(granted);
        AccessToken previous = AccessToken.getCurrentAccessToken();
        if (previous != null && userId.equals(previous.getUserId())) {
            all.addAll(previous.getPermissions());
        }
        // The token names the user, so the login server's stand-in can tell whose token it is.
        String token = "FB" + userId + "." + UUID.randomUUID().toString().replace("-", "");
        final AccessToken accessToken = new AccessToken(token, FacebookSdk.getApplicationId(),
                userId, all, null);
        AccessToken.setCurrentAccessToken(accessToken);
        final LoginResult result = new LoginResult(accessToken, granted, new HashSet<String>());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onSuccess(result);
                }
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                if (AccessToken.getCurrentAccessToken() == accessToken) {
                    String picture = identity.optString("picture");
                    Profile.setCurrentProfile(new Profile(userId,
                            identity.optString("first_name", null),
                            identity.optString("middle_name", null),
                            identity.optString("last_name", null),
                            identity.optString("name", null),
                            null,
                            picture.length() > 0 ? picture : null));
                }
            }
        });
    }
}
