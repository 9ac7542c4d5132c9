package com.cm.crash;

/**
 * Where dumps are uploaded (one path per kind of dump) and the ids reports carry.
 */
public class ConflictCommons {
   private static final String UPLOAD_HOST = "http://crash-report.example/dump/";

   public static String getPrimaryPath() {
      return UPLOAD_HOST + "crash";
   }

   public static String getSecondaryPath() {
      return UPLOAD_HOST + "minidump";
   }

   public static String getTertiaryPath() {
      return UPLOAD_HOST + "anr";
   }

   public static String getQuaternaryPath() {
      return UPLOAD_HOST + "appanr";
   }

   /** The product version crash reports carry as prod_id. */
   public static String getDumpVersion() {
      return Env.getVersion();
   }

   /** The app's type in infoc reports: 1, the main app. */
   public static int getAppType() {
      return 1;
   }
}
