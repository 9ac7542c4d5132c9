package com.cm.crash;

import android.os.Build;
import android.os.Process;

import java.io.File;
import java.io.FileWriter;
import java.util.Random;

/**
 * Values and helpers the crash reporter and the report channel share.
 */
public class Commons {
   private static final Random random = new Random();

   /** The directory for dumps and logs, with a trailing separator. */
   public static String getCacheDirectory() {
      return FileUtils.withTrailingSeparator(Env.getStoragePath());
   }

   /** The channel the install came from (CampaignTrackingReceiver stores it), "0" before. */
   public static String getChannelIdString() {
      return String.valueOf(ServiceConfigManager.getInstance().getInt("appChannelId", 0));
   }

   public static String getSecondaryChannelId() {
      return "";
   }

   /** The client's id in reports: the device's android id. */
   public static String getCmid() {
      return SystemUtils.getAndroidId(MyCrashHandler.context != null ? MyCrashHandler.context
            : com.cm.common.runtime.ApplicationDelegate.getContext());
   }

   /** Seconds since the app was first started on this device (0 when unknown). */
   public static int getCampaignTrackingSeconds() {
      long first = ServiceConfigManager.getInstance().getLong("cm_first_install_time", 0L);
      return first <= 0L ? 0 : (int) ((System.currentTimeMillis() - first) / 1000L);
   }

   public static double nextRandomDouble() {
      return random.nextDouble();
   }

   /** 0 to 99. */
   public static int nextRandom100() {
      return random.nextInt(100);
   }

   /** A delay of 0 to 299 seconds, to spread reports over time. */
   public static int nextRandomDelaySeconds() {
      return random.nextInt(300);
   }

   public static boolean appendToFile(String content, File file) {
      FileWriter writer = null;
      try {
         File parent = file.getParentFile();
         if(parent != null && !parent.exists()) {
            parent.mkdirs();
         }
         writer = new FileWriter(file, true);
         writer.write(content);
         return true;
      } catch(Exception e) {
         return false;
      } finally {
         if(writer != null) {
            try {
               writer.close();
            } catch(Exception ignored) {
            }
         }
      }
   }

   public static String getBrand() {
      return Build.BRAND;
   }

   public static String getModel() {
      return Build.MODEL;
   }

   public static void killSelf() {
      Process.killProcess(Process.myPid());
   }
}
