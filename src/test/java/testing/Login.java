package testing;

import com.cm.show.pages.login.LoginDataHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/**
 * A logged-in user, stored as the app's own login stores one: the login SDK session
 * ({"sid", "sso_token"}), the user the app's server answered ({"code", "data": {...}}) and the
 * logged-in flag, through LoginDataHelper. The user must exist on the stub server, whose session
 * token for the user is the one stored, so that the server knows who calls.
 */
public final class Login {
    private Login() {
    }

    public static void as(Store store, Store.User user) {
        String stoken = store.tokenOf(user.openid);
        Installed.androidId(RuntimeEnvironment.getApplication());
        try {
            JSONObject session = new JSONObject();
            // the stub login server names a session by its sso token
            session.put("sid", "sid_" + stoken);
            session.put("sso_token", stoken);
            JSONObject data = new JSONObject();
            data.put("openid", user.openid);
            data.put("nickname", user.nickname);
            data.put("icon", user.icon);
            data.put("gender", user.gender);
            data.put("birthday", user.birthday);
            data.put("email", user.email);
            JSONObject answer = new JSONObject();
            answer.put("code", -10001);
            answer.put("data", data);
            LoginDataHelper helper = LoginDataHelper.getInstance();
            helper.setLoginJson(session.toString());
            helper.saveLoginUserInfo(answer.toString());
            helper.setLoggedIn(true);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** Nobody logged in (the app's singletons keep a login from test to test). */
    public static void out() {
        LoginDataHelper helper = LoginDataHelper.getInstance();
        helper.setLoginJson(null);
        helper.clearLoginUserInfo();
        helper.setLoggedIn(false);
    }
}
