package com.cm.show.pages.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cleanmaster.sdk.cmloginsdkjar.Settings;
import com.cm.crash.Md5Util;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.login.activity.ChooseTagActivity;
import com.cm.show.pages.login.model.FacebookLoginInfo;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cmcm.shine.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * The login state of the app: the login SDK session (sid and the sso token the app's server takes
 * as "stoken"), the account's extra data, the user the app's server answered, the Facebook
 * profile of a running Facebook login, and the signing pairs the login SDK calls carry. All but
 * the Facebook profile and the captchas are kept in ServiceConfigManager.
 */
public class LoginDataHelper {

    private static final String KEY_LOGIN_JSON = "com.cm.show.LOGIN_JSON";
    private static final String KEY_EXTRA_JSON = "com.cm.show.LOGIN_EXTRA_JSON";
    private static final String KEY_USER_INFO = "com.cm.show.LOGIN_USER_INFO";
    private static final String KEY_LOGGED_IN = "com.cm.show.LOGGED_IN";
    private static final String KEY_SID_INIT = "com.cm.show.LOGIN_SID_INIT";
    private static final String KEY_LAST_ADDRESS = "com.cm.show.LOGIN_LAST_ADDRESS";
    private static final String KEY_EMAIL_VERIFY_SHOWN = "com.cm.show.EMAIL_VERIFY_SHOWN";

    /** Relation codes the app's server gives between the viewer and another user. */
    private static final String RELATION_FAVORED = "50001";
    private static final String RELATION_FAVORED_BY = "50003";
    private static final String RELATION_MUTUAL = "50008";
    private static final String RELATION_NONE = "50009";

    private static LoginDataHelper instance;
    /** Captcha URL the login server asked for, per login type (0 email, 1 register, 2 Facebook,
     *  10 SMS code, 12 phone). */
    private static final HashMap<Integer, String> captchaUrls = new HashMap<Integer, String>();

    /**
     * The signing pair (key and random) of each kind of login SDK call.
     */
    public static class LoginInitSid {
        public String loginKey;
        public String loginRandom;
        public String registerKey;
        public String registerRandom;
        public String facebookKey;
        public String facebookRandom;
    }

    /**
     * The login SDK session: sid for the SDK's own calls, stoken for the app's server.
     */
    public static class LoginInfo {
        public String sid;
        public String stoken;
    }

    public String nickName;
    public String facebookToken;
    public String currentAddress;
    public String lastAddress;
    public LoginInitSid cachedInitSid;

    private LoginInfo loginInfo;
    private JSONObject extraJson;
    private ShineLoginUserInfo loginUserInfo;
    private FacebookLoginInfo facebookLoginInfo;
    private String account;
    private boolean loggedIn;
    private int loginState;
    private boolean debugCheckPending = true;

    private LoginDataHelper() {
        load();
    }

    public static synchronized LoginDataHelper getInstance() {
        if (instance == null) {
            instance = new LoginDataHelper();
        }
        return instance;
    }

    /**
     * Reads the stored login state again.
     */
    public static void init() {
        getInstance().load();
    }

    /**
     * True when a login session is stored.
     */
    public static boolean hasLoginData() {
        LoginInfo info = getInstance().getLoginInfo();
        return info != null && !TextUtils.isEmpty(info.sid);
    }

    private synchronized void load() {
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        loginInfo = parseLoginInfo(config.getString(KEY_LOGIN_JSON, null));
        extraJson = parseJson(config.getString(KEY_EXTRA_JSON, null));
        loginUserInfo = ShineLoginUserInfo.fromJson(config.getString(KEY_USER_INFO, null));
        loggedIn = config.getBoolean(KEY_LOGGED_IN, false);
        lastAddress = config.getString(KEY_LAST_ADDRESS, null);
    }

    private static LoginInfo parseLoginInfo(String json) {
        JSONObject object = parseJson(json);
        if (object == null || TextUtils.isEmpty(object.optString("sid"))) {
            return null;
        }
        LoginInfo info = new LoginInfo();
        info.sid = object.optString("sid");
        info.stoken = object.optString("sso_token");
        return info;
    }

    private static JSONObject parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    // ---- the login SDK session ----

    public synchronized LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /**
     * The session JSON of a login ({"sid", "sso_token"}); null clears it.
     */
    public synchronized void setLoginJson(String json) {
        loginInfo = parseLoginInfo(json);
        ServiceConfigManager.getInstance().putString(KEY_LOGIN_JSON, loginInfo != null ? json : null);
    }

    /**
     * The account's extra data a login answered (email, activation...).
     */
    public synchronized void setExtraJson(String json) {
        extraJson = parseJson(json);
        ServiceConfigManager.getInstance().putString(KEY_EXTRA_JSON, extraJson != null ? json : null);
    }

    public synchronized String getExtraValue(String name) {
        return extraJson != null ? extraJson.optString(name, null) : null;
    }

    public synchronized void clearLoginInfo() {
        setLoginJson(null);
        setExtraJson(null);
        facebookLoginInfo = null;
        facebookToken = null;
        synchronized (captchaUrls) {
            captchaUrls.clear();
        }
    }

    /**
     * The account a login or sign-up is made for (the password is not kept).
     */
    public synchronized void setCredentials(String account, String password) {
        this.account = account;
    }

    public synchronized void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        ServiceConfigManager.getInstance().putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public synchronized boolean isLogin() {
        return loggedIn && loginInfo != null;
    }

    public synchronized int getLoginState() {
        return loginState;
    }

    public synchronized void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    /**
     * The signing pairs of the login SDK calls, made once per installation (and again after a
     * logout): a random nonce and the MD5 of the application id, the kind of call and the nonce.
     */
    public synchronized LoginInitSid getLoginInitSid() {
        if (cachedInitSid != null) {
            return cachedInitSid;
        }
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        JSONObject stored = parseJson(config.getString(KEY_SID_INIT, null));
        LoginInitSid sid = new LoginInitSid();
        if (stored != null) {
            sid.loginKey = stored.optString("login_key");
            sid.loginRandom = stored.optString("login_rnd");
            sid.registerKey = stored.optString("register_key");
            sid.registerRandom = stored.optString("register_rnd");
            sid.facebookKey = stored.optString("facebook_key");
            sid.facebookRandom = stored.optString("facebook_rnd");
        } else {
            String appId = Settings.getApplicationId();
            sid.loginRandom = newRandom();
            sid.loginKey = Md5Util.md5OfString(appId + ":login:" + sid.loginRandom);
            sid.registerRandom = newRandom();
            sid.registerKey = Md5Util.md5OfString(appId + ":register:" + sid.registerRandom);
            sid.facebookRandom = newRandom();
            sid.facebookKey = Md5Util.md5OfString(appId + ":facebook:" + sid.facebookRandom);
            JSONObject json = new JSONObject();
            try {
                json.put("login_key", sid.loginKey);
                json.put("login_rnd", sid.loginRandom);
                json.put("register_key", sid.registerKey);
                json.put("register_rnd", sid.registerRandom);
                json.put("facebook_key", sid.facebookKey);
                json.put("facebook_rnd", sid.facebookRandom);
            } catch (JSONException e) {
                // plain strings
            }
            config.putString(KEY_SID_INIT, json.toString());
        }
        Settings.sdkInitialized = true;
        cachedInitSid = sid;
        return sid;
    }

    private static String newRandom() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The captcha URL a login answer carries, kept for the next call of that login type.
     */
    public static void saveCaptcha(String captcha, int loginType) {
        synchronized (captchaUrls) {
            if (TextUtils.isEmpty(captcha)) {
                captchaUrls.remove(loginType);
            } else {
                captchaUrls.put(loginType, captcha);
            }
        }
    }

    private static String getCaptcha(int loginType) {
        synchronized (captchaUrls) {
            return captchaUrls.get(loginType);
        }
    }

    public static String getLoginCaptchaUrl() {
        return getCaptcha(0);
    }

    public static String getRegisterCaptchaUrl() {
        return getCaptcha(1);
    }

    public static String getFacebookCaptchaUrl() {
        return getCaptcha(2);
    }

    public static String getIdentifyingCodeCaptchaUrl() {
        return getCaptcha(10);
    }

    public static String getAltLoginCaptchaUrl() {
        return getCaptcha(12);
    }

    public synchronized boolean isDebugCheckPending() {
        return debugCheckPending;
    }

    /**
     * Writes the stored login state to the login log, once per process.
     */
    public static void runDebugCheck() {
        LoginDataHelper helper = getInstance();
        synchronized (helper) {
            helper.debugCheckPending = false;
            LoginLog.log("login state: loggedIn=" + helper.loggedIn + " account=" + helper.account
                    + " session=" + (helper.loginInfo != null ? helper.loginInfo.sid : null)
                    + " user=" + (helper.loginUserInfo != null ? helper.loginUserInfo.getOpenid() : null)
                    + " state=" + helper.loginState);
        }
    }

    // ---- the Facebook profile ----

    public synchronized FacebookLoginInfo getFacebookLoginInfo() {
        return facebookLoginInfo;
    }

    public synchronized void saveLoginInfo(FacebookLoginInfo info) {
        facebookLoginInfo = info;
    }

    // ---- the user the app's server answered ----

    public synchronized ShineLoginUserInfo getLoginUserInfo() {
        return loginUserInfo;
    }

    public synchronized void saveLoginUserInfo(JSONObject userJson) {
        saveLoginUserInfo(userJson != null ? userJson.toString() : null);
    }

    public synchronized void saveLoginUserInfo(ShineLoginUserInfo userInfo) {
        saveLoginUserInfo(ShineLoginUserInfo.toJsonString(userInfo));
    }

    public synchronized void saveLoginUserInfo(String userJson) {
        ShineLoginUserInfo info = ShineLoginUserInfo.fromJson(userJson);
        if (info == null || info.getData() == null) {
            return;
        }
        loginUserInfo = info;
        ServiceConfigManager.getInstance().putString(KEY_USER_INFO, userJson);
    }

    /**
     * Takes the profile fields of the user center's answer into the stored user.
     */
    public synchronized void saveUserCenterInfo(UserCenterInfo info) {
        if (info == null || info.getData() == null || info.getData().getInfo() == null) {
            return;
        }
        JSONObject stored = parseJson(ServiceConfigManager.getInstance().getString(KEY_USER_INFO, null));
        JSONObject profile = parseJson(new Gson().toJson(info.getData().getInfo()));
        if (stored == null || profile == null) {
            return;
        }
        try {
            JSONObject data = stored.optJSONObject("data");
            if (data == null) {
                data = new JSONObject();
                stored.put("data", data);
            }
            for (Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, profile.get(key));
            }
        } catch (JSONException e) {
            return;
        }
        saveLoginUserInfo(stored.toString());
    }

    public synchronized void clearLoginUserInfo() {
        loginUserInfo = null;
        ServiceConfigManager.getInstance().putString(KEY_USER_INFO, null);
    }

    /**
     * The main page shows the email-verify prompt once, while the account's email is not active.
     */
    public boolean needEmailVerify() {
        return !ServiceConfigManager.getInstance().getBoolean(KEY_EMAIL_VERIFY_SHOWN, false)
                && !TextUtils.isEmpty(ShineLoginUserInfo.getEmail())
                && !ShineLoginUserInfo.isEmailActivated();
    }

    public void markEmailVerifyShown() {
        ServiceConfigManager.getInstance().putBoolean(KEY_EMAIL_VERIFY_SHOWN, true);
    }

    /**
     * Completes a login: marks the user logged in and opens the main page, or, for a user who
     * just signed up, the interest-tag picker that opens the main page when done.
     */
    public void enterMainPage(Activity activity, boolean newUser) {
        setLoggedIn(true);
        if (activity == null) {
            return;
        }
        if (newUser) {
            Intent intent = new Intent(activity, ChooseTagActivity.class);
            intent.putExtra("isEditTag", false);
            activity.startActivity(intent);
        } else {
            Intent intent = ShineNavigation.createMainIntent(activity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    /**
     * The message of an error code: type 0 for the login SDK's codes, 1 for the app's server's.
     */
    public int getErrorTipRes(int type, int code) {
        if (type == 0) {
            switch (code) {
                case 1:
                    return R.string.login_success;
                case 12001:
                    return R.string.login_param_error;
                case 12002:
                    return R.string.login_invalid_appid;
                case 12003:
                    return R.string.login_invalid_token;
                case 12004:
                    return R.string.login_password_error;
                case 12005:
                    return R.string.login_email_is_used;
                case 12006:
                    return R.string.shine_user_exists;
                case 12007:
                    return R.string.login_psd_format_error;
                case 12008:
                    return R.string.login_code_error;
                case 12009:
                    return R.string.login_verify_code_invalid;
                case 12010:
                    return R.string.login_email_active_code_error;
                case 12011:
                    return R.string.login_email_active_code_overdue;
                case 12012:
                    return R.string.login_email_already_avtived;
                case 12013:
                    return R.string.login_too_business;
                case 12014:
                    return R.string.login_server_error;
                case 12015:
                    return R.string.login_refresh_token_overdue;
                case 12016:
                    return R.string.login_fb_token_error;
                case 12017:
                    return R.string.login_username_error;
                case 12018:
                    return R.string.login_username_not_exist;
                case 20004:
                    return R.string.login_timeout;
                case -1:
                case 20002:
                    return R.string.market_no_net_content;
                default:
                    return R.string.operate_failed;
            }
        }
        switch (code) {
            case -1:
                return R.string.market_no_net_content;
            case -10001:
                return R.string.shine_user_exists;
            case -10004:
                return R.string.shine_nickname_exists;
            default:
                return R.string.operate_failed;
        }
    }

    // ---- relations between the viewer and another user ----

    /**
     * The viewer favors the other user (alone or both ways).
     */
    public static boolean isFavored(String relation) {
        return RELATION_FAVORED.equals(relation) || RELATION_MUTUAL.equals(relation);
    }

    /**
     * The viewer favors the other user, who does not favor back.
     */
    public static boolean isFollowed(String relation) {
        return RELATION_FAVORED.equals(relation);
    }

    /**
     * Both favor each other, so they may chat.
     */
    public static boolean isMutualFavor(String relation) {
        return RELATION_MUTUAL.equals(relation);
    }

    /**
     * The server named a relation (the viewer is logged in and it is another user).
     */
    public static boolean isValidRelation(String relation) {
        return RELATION_FAVORED.equals(relation) || RELATION_FAVORED_BY.equals(relation)
                || RELATION_MUTUAL.equals(relation) || RELATION_NONE.equals(relation);
    }
}
