package com.cm.common.runtime;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import com.cm.crash.Env;

/**
 * Holds the application object of the running process, for code that has no context of its own,
 * and the names the app reports itself under (app, source module, version).
 */
public class ApplicationDelegate {

    private static Application sApplication;
    private static boolean sDebug;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication == null ? null : sApplication.getApplicationContext();
    }

    public static WindowManager getWindowManager() {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** The app's name in request parameters ("app"). */
    public static String getAppName() {
        return "shine";
    }

    /** The client module in request parameters ("source"). */
    public static String getModuleName() {
        return "android";
    }

    public static String getVersion() {
        return Env.getVersion();
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
