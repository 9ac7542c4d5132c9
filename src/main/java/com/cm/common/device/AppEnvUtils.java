/*
 * Collects device and app environment details such as locale, SIM operator, Android ID, screen
 * size, memory, brand, model and app version, mostly as strings for reporting. Several values are
 * cached in static fields on first success, and the two Android ID methods share one cache.
 */
package com.cm.common.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.common.util.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.Locale;

public class AppEnvUtils {
    private static final String TAG = AppEnvUtils.class.getSimpleName();
    private static String androidId;
    private static String formattedVersion;
    private static Locale locale = null;
    private static String simOperator;
    private static String versionName;

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    /**
     * Keeps the first three characters of the operator code, the mobile country code; a shorter or
     * null code leaves the cache null so the next call tries again, and an exception caches the
     * literal NULL.
     */
    public static String getSimOperatorCode(Context context) {
        if (simOperator != null) {
            return simOperator;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            String operator = telephonyManager.getSimOperator();
            if (operator != null && operator.length() >= 3) {
                simOperator = operator.substring(0, 3);
            }
        } catch (Exception e) {
            simOperator = "NULL";
        }
        return simOperator;
    }

    public static String getAndroidId(Context context) {
        if (androidId != null) {
            return androidId;
        }
        // A null id is not cached, so the setting is read again next time.
        String id = Settings.System.getString(context.getContentResolver(), "android_id");
        androidId = id;
        return id;
    }

    public static String getScreenSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getFormattedVersion(Context context) {
        if (formattedVersion != null) {
            return formattedVersion;
        }
        loadPackageInfo(context);
        return formattedVersion;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getTotalMemoryMb() {
        String result = "";
        try {
            FileReader reader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(reader, 8192);
            // The first line of /proc/meminfo is MemTotal in kB, so 3906252 kB becomes 3906252 /
            // 1024 = 3814 MB; any failure returns an empty string.
            String[] arrayOfString = bufferedReader.readLine().split("\\s+");
            bufferedReader.close();
            long l = (long) (Integer.valueOf(arrayOfString[1]).intValue() / 1024);
            result = String.valueOf(l);
        } catch (Exception e) {
        }
        return result;
    }

    public static String getUrlEncodedBrand() {
        String str = "";
        try {
            // Encodes with UTF-8 form encoding, so a space becomes a plus sign; empty string on
            // failure.
            return URLEncoder.encode(Build.BRAND, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    public static String getUrlEncodedModel() {
        String str = "";
        try {
            return URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * Synchronized with a second null check so concurrent first callers load the package info only
     * once; if the package is not found the error is logged and the version stays null.
     */
    private static synchronized void loadPackageInfo(Context context) {
        if (formattedVersion == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                int versionCode = packageInfo.versionCode;
                // Splits versionCode into four fields: 51234567 gives 5, 512 % 100 = 12, 5123 % 10
                // = 3 and 4567, so 5.12.3.4567.
                formattedVersion = String.format(Locale.US, "%d.%d.%d.%d", new Object[]{Integer.valueOf(versionCode / 10000000), Integer.valueOf((versionCode / 100000) % 100), Integer.valueOf((versionCode / 10000) % 10), Integer.valueOf(versionCode % 10000)});
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                KLog.error("AppEnvUtils", "Package is not found: " + context.getPackageName());
            }
        }
    }

    public static final String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static final String getSettingsAndroidId(Context ctx) {
        if (androidId != null) {
            return androidId;
        }
        String id = Settings.System.getString(ctx.getContentResolver(), "android_id");
        androidId = id;
        return id;
    }

    /**
     * Returns null when the external files directory is unavailable or the lookup throws one of
     * the three caught exceptions.
     */
    public static File getExternalFilesDir2() {
        try {
            return ApplicationDelegate.getApplication().getExternalFilesDir(null);
        } catch (NullPointerException ex) {
            return null;
        } catch (SecurityException ex2) {
            return null;
        } catch (ArrayIndexOutOfBoundsException ex3) {
            return null;
        }
    }
}
