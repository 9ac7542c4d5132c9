/*
 * Reads the stored user agent from the private "misc" preferences; getUserAgent returns null when
 * none was saved.
 */
package com.cm.show.pages.login;

import com.cm.show.application.ShowApplication;

public class LocalStorage {

    public static final String[] VALUE_COLUMNS = {"value"};
    private static LocalStorage instance = null;
    private static boolean syncing = false;
    private static boolean loaded = false;

    private LocalStorage() {
    }

    public static String getUserAgent() {
        return ShowApplication.getContext().getSharedPreferences("misc", 0).getString("user-agent", null);
    }
}
