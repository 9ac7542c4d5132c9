package com.cm.crash;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * Saves preference edits: in the background where the platform can (apply, API 9 and later),
 * else at once (commit).
 */
public class SharePreferenceUtil {

   public static void save(SharedPreferences.Editor editor) {
      if(Build.VERSION.SDK_INT >= 9) {
         editor.apply();
      } else {
         editor.commit();
      }
   }
}
