/*
 * Static helpers that report on the app and the device: a map of app and device fields, whether
 * this app's package is in the foreground, a manufacturer and model check, and a reflective
 * app-ops check. The methods share no state. Each one reads from the context it is given, or from
 * system values, at the time it is called.
 */
package com.cm.show.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.locate.LocateManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Show app utility class
 */

public class AppUtil {
    /**
     * Include appversion, deviceid, phone_brand, phone_type, os, device, country, language and so on.
     *
     * @return a map which contains some info about this app
     */
    public static HashMap<String, String> getAppInfo() {
        HashMap<String, String> params = new HashMap<>();
        Context context = ApplicationDelegate.getApplication();

        // The version is a fixed literal rather than a value read from the package manager, so it
        // does not follow the installed build.
        params.put("appversion", "2.39.0.648");
        params.put("deviceid", AppEnvUtils.getAndroidId(context));
        params.put("phone_brand", AppEnvUtils.getUrlEncodedBrand());
        params.put("phone_type", AppEnvUtils.getModel());
        params.put("os", AppEnvUtils.getOsVersion());
        params.put("device", "ANDROID");

        // Country comes from LocateManager, not AppEnvUtils; whatever it returns, null included,
        // is stored as is, since HashMap accepts null values.
        String country = LocateManager.getInstance().getCountryCode();
        params.put("country", country);
        params.put("language", AppEnvUtils.getLanguage2());

        return params;
    }

    /**
     * Obtain whether the current app is not on the foreground.
     *
     * @param context
     * @return true if the app's package is not in the foreground
     */
    public static boolean isAppInBackground(Context context) {
        // Starts as true, so a null context, or not finding this package among the active ones,
        // both report background.
        boolean isInBackground = true;
        String[] activePackages = null;

        if (context == null) {
            return isInBackground;
        }

        // Newer releases gather packages from every process marked IMPORTANCE_FOREGROUND; a
        // process can carry several packages, so its whole pkgList is added.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT_WATCH) {
            if (context != null) {
                // The set keeps one copy of a package shared by several foreground processes.
                Set<String> result = new HashSet<String>();
                ActivityManager mActivityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager
                        .getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        result.addAll(Arrays.asList(processInfo.pkgList));
                    }
                }
                activePackages = result.toArray(new String[result.size()]);
            }
        } else {
            if (context != null) {
                ActivityManager activityManager = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);
                // On older releases only the top task is fetched, and the package of its top
                // activity is taken as the single active package.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                        .getRunningTasks(1);
                activePackages = new String[]{
                        runningTaskInfos.get(0).topActivity.getPackageName()};
            }
        }
        // The result is false only when this app's own package name appears among the active
        // packages.
        if (activePackages != null) {
            for (String activePackage : activePackages) {
                if (activePackage.equals(context.getPackageName())) {
                    isInBackground = false;
                    break;
                }
            }
        }

        return isInBackground;
    }

    public static boolean isXiaomiDevice() {
        // True only when the manufacturer matches ignoring case and the model contains uppercase
        // "MI"; a model with only lowercase "mi" fails, because contains is case-sensitive.
        boolean result = Build.MANUFACTURER.equalsIgnoreCase("Xiaomi");

        if (result) {
            if (Build.MODEL.contains("MI")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Calls AppOpsManager.checkOp for op code 26 on the given uid and package through reflection,
     * and permits only when the returned mode equals MODE_ALLOWED.
     */
    public static boolean checkOpAllowed(Context context, int uid, String pack) {
        boolean permitted = true;

        Class<?> contextClass;
        try {
            contextClass = Class.forName("android.content.Context");
            Field serviceField = contextClass.getDeclaredField("APP_OPS_SERVICE");
            serviceField.setAccessible(true);
            // The fields are static, so the object passed to get is ignored and passing the Class
            // works.
            Object value = serviceField.get(contextClass);
            // If the field is not a String, the check is skipped and permitted stays true.
            if (value instanceof String) {
                String strvalue = (String) value;
                Object trackerObj = contextClass.getMethod("getSystemService", String.class).invoke(context, strvalue);

                Class<?> appOpsManagerClass = Class.forName("android.app.AppOpsManager");
                Field opsField = appOpsManagerClass.getDeclaredField("MODE_ALLOWED");
                opsField.setAccessible(true);
                int allowedValue = opsField.getInt(appOpsManagerClass);

                // Any returned mode other than MODE_ALLOWED gives false.
                int code = (int) appOpsManagerClass
                        .getMethod("checkOp", int.class, int.class, String.class)
                        .invoke(trackerObj, 26, uid, pack);
                permitted = (code == allowedValue);
            }

        } catch (Exception e) {
            // treated as allowed when the reflective lookup fails
        }

        return permitted;
    }

}
