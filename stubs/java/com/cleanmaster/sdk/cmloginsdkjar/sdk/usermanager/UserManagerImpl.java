/*
 * Stand-in for the CM login SDK's account client
 * (com.cleanmaster.sdk.cmloginsdkjar.sdk.usermanager.UserManagerImpl), a sign-in service no
 * registry serves. Every call is one form POST to the login server, http://login.example/cmlogin/
 * followed by the call's name (stubs/server answers it), and the JSON answer comes back as a
 * CmRawObject. The key and random of each call are the signing pair the app made for it (see
 * LoginDataHelper.LoginInitSid); the product id and Settings.applicationId go with every call.
 * A call that gets no answer throws CmLoginSdkException with ret 20004 (timed out) or 20002
 * (any other network failure); an answer that is not JSON gives ret 20001.
 */
package com.cleanmaster.sdk.cmloginsdkjar.sdk.usermanager;

import android.content.Context;

import com.cleanmaster.sdk.cmloginsdkjar.CmLoginSdkException;
import com.cleanmaster.sdk.cmloginsdkjar.Settings;
import com.cleanmaster.sdk.cmloginsdkjar.model.CmRawObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserManagerImpl {

    public static final String SERVER = "http://login.example/cmlogin/";

    public static final int RET_BAD_ANSWER = 20001;
    public static final int RET_NETWORK_ERROR = 20002;
    public static final int RET_TIMEOUT = 20004;

    private static UserManagerImpl instance;

    private UserManagerImpl() {
    }

    public static synchronized UserManagerImpl getInstance(Context context) {
        if (instance == null) {
            instance = new UserManagerImpl();
        }
        return instance;
    }

    public CmRawObject facebookLoginWithExtra(String key, String random, String accessToken,
            String captcha, String netName, String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("fb_token", accessToken);
        params.put("captcha", captcha);
        return call("fblogin", params);
    }

    public CmRawObject cmLoginWithExtra(String key, String random, String account, String password,
            String captcha, String netName, String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("account", account);
        params.put("password", password);
        params.put("captcha", captcha);
        return call("login", params);
    }

    public CmRawObject cmRegistWithExtra(String key, String random, String account, String password,
            String captcha, String netName, String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("account", account);
        params.put("password", password);
        params.put("captcha", captcha);
        return call("register", params);
    }

    public CmRawObject cmLoginWithIdentifyingCode(String key, String random, String mobile,
            String smsCode, String captcha, String netName, String productId)
            throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("account", mobile);
        params.put("sms_code", smsCode);
        params.put("captcha", captcha);
        return call("smslogin", params);
    }

    public CmRawObject cmRefreshToken(String key, String random, String sid, String netName,
            String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("sid", sid);
        return call("refreshtoken", params);
    }

    /**
     * mailType 0 mails the code that activates the account's email, 3 the password-reset mail;
     * withSession 1 when the call is made for the logged-in session sid.
     */
    public CmRawObject cmSendMail(String key, String random, String sid, int mailType,
            int withSession, String email, String netName, String productId)
            throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("sid", sid);
        params.put("mail_type", String.valueOf(mailType));
        params.put("with_session", String.valueOf(withSession));
        params.put("email", email);
        return call("sendmail", params);
    }

    public CmRawObject cmEmailActive(String key, String random, String sid, String code,
            String email, String netName, String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("sid", sid);
        params.put("code", code);
        params.put("email", email);
        return call("activeemail", params);
    }

    public CmRawObject cmSetPwdPassword(String key, String random, String sid, String account,
            String password, String netName, String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("sid", sid);
        params.put("account", account);
        params.put("password", password);
        return call("setpassword", params);
    }

    /**
     * type names what the code is for (the app sends "4" for a login by SMS code).
     */
    public CmRawObject cmSendSms(String key, String random, String type, String mobile, String sid,
            String language, String captcha, String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, null, productId);
        params.put("sms_type", type);
        params.put("mobile", mobile);
        params.put("sid", sid);
        params.put("lang", language);
        params.put("captcha", captcha);
        return call("sendsms", params);
    }

    public CmRawObject allLogout(String key, String random, String sid, String netName,
            String productId) throws CmLoginSdkException {
        Map<String, String> params = signed(key, random, netName, productId);
        params.put("sid", sid);
        return call("logout", params);
    }

    private static Map<String, String> signed(String key, String random, String netName,
            String productId) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("appid", Settings.getApplicationId());
        params.put("product", productId);
        params.put("key", key);
        params.put("rnd", random);
        params.put("net", netName);
        return params;
    }

    private CmRawObject call(String name, Map<String, String> params) throws CmLoginSdkException {
        StringBuilder body = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(SERVER + name).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in != null ? readAll(in) : "";
            return CmRawObject.fromJson(new JSONObject(text));
        } catch (SocketTimeoutException e) {
            throw new CmLoginSdkException(RET_TIMEOUT, name + " timed out", e);
        } catch (IOException e) {
            throw new CmLoginSdkException(RET_NETWORK_ERROR, name + " failed: " + e, e);
        } catch (JSONException e) {
            throw new CmLoginSdkException(RET_BAD_ANSWER, name + " answered no JSON", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        try {
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
        return buffer.toString("UTF-8");
    }
}
