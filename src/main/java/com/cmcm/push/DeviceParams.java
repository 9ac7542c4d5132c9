package com.cmcm.push;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cm.crash.Commons;

import java.net.URLEncoder;
import java.util.Locale;

/**
 * Device details sent with the push registration and action reports. A value that cannot be read
 * is null, which the registration check treats as unchanged.
 */
public class DeviceParams {

    public static String getChannel(Context context) {
        return Commons.getChannelIdString();
    }

    /** The app's version code. */
    public static String getApkVersion(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLanguage(Context context) {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry(Context context) {
        return Locale.getDefault().getCountry();
    }

    /** Language and country, e.g. "en_US". */
    public static String getCountryLanguage(Context context) {
        return getLanguage(context) + "_" + getCountry(context);
    }

    /** The first three digits of the SIM operator. */
    public static String getMcc(Context context) {
        String operator = getSimOperator(context);
        return operator == null ? null : operator.substring(0, 3);
    }

    /** The SIM operator after the MCC. */
    public static String getMnc(Context context) {
        String operator = getSimOperator(context);
        return operator == null ? null : operator.substring(3);
    }

    /**
     * The registration report's parameters, without a leading '&':
     * appid, channel, apkversion, language, country, mcc, mnc, manufacture, model, osversion.
     */
    public static String getRegParams(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("appid=").append(encode(getAppId()));
        builder.append("&channel=").append(encode(getChannel(context)));
        builder.append("&apkversion=").append(encode(getApkVersion(context)));
        builder.append("&language=").append(encode(getLanguage(context)));
        builder.append("&country=").append(encode(getCountry(context)));
        builder.append("&mcc=").append(encode(getMcc(context)));
        builder.append("&mnc=").append(encode(getMnc(context)));
        builder.append("&manufacture=").append(encode(Build.MANUFACTURER));
        builder.append("&model=").append(encode(Build.MODEL));
        builder.append("&osversion=").append(Build.VERSION.SDK_INT);
        return builder.toString();
    }

    /**
     * The action report's parameters, without a leading '&': appid, channel, apkversion.
     */
    public static String getReportParams(Context context) {
        return "appid=" + encode(getAppId()) + "&channel=" + encode(getChannel(context))
                + "&apkversion=" + encode(getApkVersion(context));
    }

    private static String getAppId() {
        DependsData data = DependsData.getInstance();
        return data.config == null ? null : data.config.appId;
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            return (operator == null || operator.length() < 4) ? null : operator;
        } catch (Exception e) {
            return null;
        }
    }

    private static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
