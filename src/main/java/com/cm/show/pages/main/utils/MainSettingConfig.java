package com.cm.show.pages.main.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cm.common.runtime.ApplicationDelegate;

/**
 * The app's main settings file (cloud config times and versions, message index time,
 * notification sync flag).
 */
public final class MainSettingConfig {
    private static final String PREFS_NAME = "main_setting_config";
    private static MainSettingConfig instance;

    public final SharedPreferences preferences;

    private MainSettingConfig(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MainSettingConfig getInstance() {
        if (instance == null) {
            instance = new MainSettingConfig(ApplicationDelegate.getContext());
        }
        return instance;
    }

    /**
     * Stores the time of the newest message seen by the message index poll; it is read back under
     * the same key.
     */
    public final void setLastIndexMsgTime(long time) {
        preferences.edit().putLong("key_last_index_msg_time", time).commit();
    }
}
