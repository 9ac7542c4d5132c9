/*
 * Process-wide typed wrapper around one SharedPreferences file named after the package plus
 * _preferences. getInstance builds it lazily with double-checked locking on the volatile field,
 * using ApplicationDelegate's context, so that context must exist before the first call. Getters
 * return the caller's default when a key is missing. Setters each open an editor for a single
 * value; most save through SharePreferenceUtil.save, but putString commits synchronously.
 */
package com.cm.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.cm.common.runtime.ApplicationDelegate;

public class ServiceConfigManager {
   private static volatile ServiceConfigManager instance = null;
   private String prefsName = null;
   private SharedPreferences preferences = null;

   private ServiceConfigManager(Context context) {
      this.prefsName = new String(context.getPackageName() + "_preferences");
      // Mode 4 is Context.MODE_MULTI_PROCESS, which asks Android to reload the file when another
      // process has changed it.
      this.preferences = context.getSharedPreferences(this.prefsName, 4);
   }

   public static ServiceConfigManager getInstance() {
      if(instance == null) {
         synchronized(ServiceConfigManager.class) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two instances.
            if(instance == null) {
               instance = new ServiceConfigManager(ApplicationDelegate.getContext());
            }
         }
      }

      return instance;
   }

   public final void putInt(String key, int value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt(key, value);
      SharePreferenceUtil.save(editor);
   }

   public final int getInt(String key, int defaultValue) {
      return this.preferences.getInt(key, defaultValue);
   }

   public final void putFloat(String key, float value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putFloat(key, value);
      SharePreferenceUtil.save(editor);
   }

   public final float getFloat(String key) {
      return this.preferences.getFloat(key, 0.0F);
   }

   public final long getLong(String key, long defaultValue) {
      return this.preferences.getLong(key, defaultValue);
   }

   public final void putLong(String key, long value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putLong(key, value);
      SharePreferenceUtil.save(editor);
   }

   public final String getString(String key, String defaultValue) {
      return this.preferences.getString(key, defaultValue);
   }

   public final void putString(String key, String value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putString(key, value);
      editor.commit();
   }

   public final void putBoolean(String key, boolean value) {
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putBoolean(key, value);
      SharePreferenceUtil.save(editor);
   }

   public final boolean getBoolean(String key, boolean defaultValue) {
      return this.preferences.getBoolean(key, defaultValue);
   }

   public final void putStringIfNotNull(String key, String value) {
      // A null key or a null value is dropped without writing, so any stored value stays as it is.
      if(key == null || value == null) {
         return;
      }

      this.putString(key, value);
   }

   public final String getStringOrEmpty(String key) {
      // A null key returns null instead of the empty default, while a missing key returns an empty
      // string.
      return key == null?null:this.getString(key, "");
   }

   public final String getUserEmail() {
      return this.getString("key_user_email", "");
   }
}
