package com.cm.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Where the app's code lives, with each file's size, for crash files of dex-related crashes.
 */
public class DexPathInfo {

   public static String getInfo(Context context) {
      StringBuilder info = new StringBuilder("----dex path info----\n");
      try {
         ApplicationInfo appInfo = context.getApplicationInfo();
         describe(info, "sourceDir", appInfo.sourceDir);
         describe(info, "publicSourceDir", appInfo.publicSourceDir);
         describe(info, "dataDir", appInfo.dataDir);
         describe(info, "nativeLibraryDir", appInfo.nativeLibraryDir);
      } catch(Exception e) {
         info.append("error=").append(e).append('\n');
      }
      return info.toString();
   }

   private static void describe(StringBuilder info, String name, String path) {
      info.append(name).append('=').append(path);
      if(path != null) {
         File file = new File(path);
         info.append(file.exists() ? " (" + file.length() + " bytes)" : " (missing)");
      }
      info.append('\n');
   }
}
