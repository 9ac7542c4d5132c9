/*
 * Lazily created singleton whose static helpers write reset values, strings and cleared login
 * entries into the shared service config.
 */
package com.cm.show.pages.login;

import com.cm.crash.ServiceConfigManager;

public class KConfigManager {

    /**
     * Assigned only by the private constructor, so getInstance must have run before any static
     * helper, or the helpers dereference null.
     */
    static ServiceConfigManager configManager;
    private static KConfigManager instance;
    static String notifyShowTimeKey = "photo_trim_notify_show_time";
    private String cachedAccount;

    public static KConfigManager getInstance() {
        if (instance == null) {
            instance = new KConfigManager();
        }
        return instance;
    }

    private KConfigManager() {
        cachedAccount = "";
        configManager = ServiceConfigManager.getInstance();
    }

    public static void resetBoolean(String key) {
        configManager.putBoolean(key, false);
    }

    /**
     * Resets the long to -1 rather than removing the key.
     */
    public static void resetLong(String key) {
        configManager.putLong(key, -1L);
    }

    public static void putString(String key, String s) {
        configManager.putString(key, s);
    }

    public static void clearToken() {
        putString("phototrim_token", "");
    }

    public static void clearAccountName() {
        putString("phototrim_accountname", "");
    }
}
