/*
 * Reads package and version data for the running app through the PackageManager, and chooses a
 * storage directory. Storage lookup prefers the app's external files dir, then an "ffiles" folder
 * under external storage, and falls back to the cache dir when both yield an empty path. The
 * version lookups take any Context and resolve the package from that context's own class.
 */
package com.cm.crash;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.cm.common.device.AppEnvUtils;
import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;

public class Env {
    public static String getPackageName2(Context context) {
        // The package name comes from a ComponentName built on the context's class, so it is the
        // package that class is registered under.
        ComponentName comp = new ComponentName(context,
                context.getClass());
        return comp.getPackageName();
    }

    public static String getAppPackageName() {
        Application app = ApplicationDelegate.getApplication();
        ComponentName comp = new ComponentName(app,
                app.getClass());
        return comp.getPackageName();
    }

    public static String getVersionName(Context context) {
        ComponentName comp = new ComponentName(context,
                context.getClass());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            // Produces e.g. "1.2" with code 12 as "1.2(12)"; any lookup failure gives null instead
            // of an exception.
            return info.versionName + "(" + info.versionCode + ")";
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        ComponentName comp = new ComponentName(context,
                context.getClass());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            // On failure -1 is returned, and callers that build names from it embed that -1.
            return -1;
        }
    }

    public static String getVersion() {
        return "2.39.0.648";
    }

    public static String getFullVersion() {
        return "2.39.0.648(23900648)";
    }

    public static String getStoragePath() {
        String path = getFileDirPath();
        // The cache dir is used only when the file-dir lookup returns null or empty; the result
        // can still be null if the cache dir is null too.
        if (TextUtils.isEmpty(path)) {
            File cacheDir = ApplicationDelegate.getApplication().getCacheDir();
            if (cacheDir != null) {
                path = cacheDir.getAbsolutePath();
            } else {
                path = null;
            }
        }
        return path;
    }

    private static String getFileDirPath() {
        String path = null;

        File rootPath = null;
        try {
            rootPath = AppEnvUtils.getExternalFilesDir2();
        } catch (NullPointerException e) {
        }

        if (rootPath != null && rootPath.exists()) {
            path = rootPath.getAbsolutePath();
        }

        try {
            if (path == null && Environment.getExternalStorageDirectory() != null) {
                path = new File(Environment.getExternalStorageDirectory(), "ffiles").getAbsolutePath();
            }
            File dir = new File(path + "/");
            // Creates the chosen directory if it is missing; errors here are printed and the path
            // is still returned.
            dir.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }
}
