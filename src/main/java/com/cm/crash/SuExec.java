/*
 * Holds an eagerly created singleton with a fixed list of su directories; isSuAvailable always
 * returns false, so callers always see root as unavailable.
 */
package com.cm.crash;

import java.util.ArrayList;

public class SuExec {
   private static SuExec instance = new SuExec();
   private static final String[] suPaths;
   static Integer cachedCheck = null;
   private ArrayList<String> pendingPaths = new ArrayList<>();
   private Thread thread = null;

   static {
      String[] paths = new String[]{"/system/sbin/", "/system/xbin/", "/system/bin/"};
      suPaths = paths;
   }

   private SuExec() {}

   public static synchronized SuExec getInstance() {
      return instance;
   }

   public static boolean isSuAvailable() {
      return false;
   }
}
