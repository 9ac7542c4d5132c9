package com.cm.crash;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Checks that the running app is the installed package it claims to be.
 */
public class PackageUtils {

   /** True when the package manager knows the context's package. */
   public static boolean checkPackage(Context context) {
      try {
         return context.getPackageManager().getPackageInfo(context.getPackageName(), 0) != null;
      } catch(Exception e) {
         return false;
      }
   }

   /** When the package was first installed (ms), 0 when unknown. */
   public static long getPackageTime(Context context) {
      try {
         PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
         return info.firstInstallTime;
      } catch(Exception e) {
         return 0L;
      }
   }

   /** True when the running application object is the one the manifest names. */
   public static boolean checkApplication(Application application) {
      if(application == null) {
         return false;
      }
      String declared = application.getApplicationInfo().className;
      return declared == null || declared.equals(application.getClass().getName());
   }
}
