/*
 * Stores push settings in one SharedPreferences file per app, reached through a singleton built by
 * the first call that supplies a non-null Context. The typed getters and setters ignore empty
 * keys: puts skip the write, getString returns null and getLong returns the caller's default.
 * Writes are handed to SharePreferenceUtil.save, and PushRegister reads saved device details
 * through getString to decide whether they changed.
 */
package com.cmcm.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cm.crash.SharePreferenceUtil;

public class PushConfigManager {

	// Preference file
    public SharedPreferences prefs = null;

    // Singleton instance
    private static PushConfigManager sInstance = null;

    // Lock
    private static Object sLock = new Object();


    // Constructor
    private PushConfigManager(Context context) {
        // The suffix is appended directly, so package com.example gives
        // com.examplePushConfig_Pref.
        String prefName = context.getPackageName() + "PushConfig_Pref";

        // 4 = Context.MODE_MULTI_PROCESS
        prefs = context.getSharedPreferences(prefName,
                4);
    }


    // Get an instance of push manager
    public static PushConfigManager getInstance(Context context) {
    	synchronized (sLock) {
            // Before the first creation a null context yields null; afterwards the argument is
            // ignored and the first instance is returned.
            if (sInstance == null && context != null) {
                sInstance = new PushConfigManager(context);
            }
        }

        // return the instance
        return sInstance;
    }
    
    public final void putString(String _key, String _value) {
        // A null value is dropped rather than stored, so this method never writes a null entry.
        if (!TextUtils.isEmpty(_key) && (_value != null)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(_key, _value);
            SharePreferenceUtil.save(editor);
        }
    }

    public final String getString(String _key, String _defaultValue) {
        // Starts null so that an empty key returns null rather than the caller's default.
        String ret = null;

        if (!TextUtils.isEmpty(_key)) {
            ret = prefs.getString(_key, _defaultValue);
        }

        return ret;
    }

    public final void putLong(String _key, long _value) {
        if (!TextUtils.isEmpty(_key)) {
            final SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putLong(_key, _value);
            SharePreferenceUtil.save(prefsEditor);
        }
    }
    
    public final long getLong(String _key, long _value) {
        long ret = _value;

        if (!TextUtils.isEmpty(_key)) {
            ret = prefs.getLong(_key, _value);
        }

        return ret;
    }
    
    public final String getRegId() {
        return getString("push_reg_id", "");
    }

}
