package com.cm.show.pages.login.utils;

import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.pages.personal.utils.NormalTools;

/**
 * Reports of the login and sign-up funnel, one infoc table each.
 */
public final class LoginSourceInfoC {

    private LoginSourceInfoC() {
    }

    /**
     * A login step: action (1 started, 2 succeeded, 3 failed), time it took in ms, source (1
     * Facebook, 2 the login server's Facebook login) and the error code ("" for none).
     */
    public static void report(int action, int useTime, byte source, String errorCode) {
        StringBuilder params = new StringBuilder();
        params.append("action=").append(action)
                .append("&usetime=").append(useTime)
                .append("&source=").append(source)
                .append("&errcode=").append(errorCode != null ? errorCode : "")
                .append("&net=").append(NormalTools.getNetworkType());
        KInfocClientAssist.getInstance().reportData("shine_login_source", params.toString());
    }

    /**
     * The SMS code screen left: which screen it served, how it was left, resends (at most 2
     * counted) and the seconds spent.
     */
    public static void report(int fromPage, int jumpStatus, int resendCount, int useTime) {
        StringBuilder params = new StringBuilder();
        params.append("op=").append(fromPage)
                .append("&jump=").append(jumpStatus)
                .append("&resend=").append(resendCount)
                .append("&usetime=").append(useTime);
        KInfocClientAssist.getInstance().reportData("shine_verify_code", params.toString());
    }

    /**
     * The new-password screen: 1 submit tapped, 2 password set, 3 failed.
     */
    public static void report(int clickType) {
        KInfocClientAssist.getInstance().reportData("shine_set_password", "click_type=" + clickType);
    }

    /**
     * A result of the phone sign-up: regFrom 1 on the first launch, the event, countryType 1 when
     * the code is the SIM's, and the error code.
     */
    public static void reportEvent(int regFrom, int eventId, int countryType, String msg) {
        StringBuilder params = new StringBuilder();
        params.append("regfrom=").append(regFrom)
                .append("&event=").append(eventId)
                .append("&country_type=").append(countryType)
                .append("&errmsg=").append(msg != null ? msg : "");
        KInfocClientAssist.getInstance().reportData("shine_phone_register_event", params.toString());
    }

    /**
     * A step of the phone sign-up with the state of its form.
     */
    public static void reportStep(int regFrom, int step, int phoneNum, int pwdNum, int netType,
            int countryType, long lastLoginTime, String countryCode) {
        StringBuilder params = new StringBuilder();
        params.append("regfrom=").append(regFrom)
                .append("&step=").append(step)
                .append("&phone=").append(phoneNum)
                .append("&pwd=").append(pwdNum)
                .append("&net=").append(netType)
                .append("&country_type=").append(countryType)
                .append("&last_login=").append(lastLoginTime)
                .append("&country_code=").append(countryCode != null ? countryCode : "");
        KInfocClientAssist.getInstance().reportData("shine_phone_register_step", params.toString());
    }
}
