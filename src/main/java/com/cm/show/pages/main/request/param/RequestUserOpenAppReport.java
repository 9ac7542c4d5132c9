/*
 * Builds an unsigned POST body for a device endpoint by joining appflag, sso_token, openid,
 * action, aid, regid and a fixed appver into one ampersand-separated string. No signature or app
 * info map is involved.
 */
package com.cm.show.pages.main.request.param;

import android.text.TextUtils;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.application.ShowApplication;

/**
 * 用户设备列表更新接口
 */
public class RequestUserOpenAppReport extends HttpMsg {

    private final String url5 = "http://device.example/rpc/user/device?";

    /**
     * @param openId   用户身份标识
     * @param ssoToken 用户登录标识，可为空
     * @param action   更新动作
     * @param regId    registrationId
     */
    public RequestUserOpenAppReport(String openId, String ssoToken, int action, String regId) {
        // Both openId and regId are required. If either is null, the constructor returns before
        // the method, URL or body is set.
        if (openId == null || regId == null) {
            return;
        }
        method = Method.POST;
        url = url5;
        StringBuffer sb = new StringBuffer("");
        sb.append("appflag=" + ApplicationDelegate.getAppName());
        // A null or empty token is sent as an empty value, so the body contains "&sso_token=" with
        // nothing after it.
        String token = TextUtils.isEmpty(ssoToken) ? "" : ssoToken;
        sb.append("&sso_token=" + token);
        sb.append("&openid=" + openId);
        sb.append("&action=" + action);
        sb.append("&aid=" + AppEnvUtils.getAndroidId(ShowApplication.getContext()));
        sb.append("&regid=" + regId);
        sb.append("&appver=2.39.0.648");
        responseText = sb.toString();
    }
}
