/*
 * Static helpers that read device identity: the Android ID setting, the label of the default home
 * app, and a query string of OS and device fields.
 */
package com.cm.crash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

public class SystemUtils {
   public static String getAndroidId(Context context) {
      String androidId = "";

      try {
         // Any exception leaves the empty string, but the lookup itself can still return null when
         // the setting is absent.
         androidId = Settings.System.getString(context.getContentResolver(), "android_id");
      } catch (Exception e) {
         ;
      }

      return androidId;
   }

   public static String getLauncherAppName(Context context) {
      String appName = null;
      if(context == null) {
         return null;
      } else {
         PackageManager packageManager = context.getPackageManager();
         if(packageManager == null) {
            return null;
         } else {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // 65536 is PackageManager.MATCH_DEFAULT_ONLY, which limits the match to activities
            // that can act as the default home.
            ResolveInfo info = packageManager.resolveActivity(intent, 65536);
            if(info != null && info.activityInfo != null && info.activityInfo.packageName != null) {
               // A home activity owned by the android package gives an empty string instead of a
               // label; having no usable match leaves null.
               if(info.activityInfo.packageName.equals("android")) {
                  appName = "";
               } else {
                  appName = info.activityInfo.loadLabel(packageManager).toString();
               }
            }

            return appName;
         }
      }
   }

   /**
    * The device's system as report fields, e.g. "osver=14&sdk=34&brand=x&model=y".
    */
   public static String getSystemInfo(Context context) {
      return "osver=" + android.os.Build.VERSION.RELEASE + "&sdk=" + android.os.Build.VERSION.SDK_INT
            + "&brand=" + android.os.Build.BRAND + "&model=" + android.os.Build.MODEL;
   }
}
