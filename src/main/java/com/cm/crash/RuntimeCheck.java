/*
 * Static process-role flags: recordProcessName sets the feedback flag when the name contains
 * feedbackTag and the crash flag otherwise, and it also stores the calling thread. Both flags stay
 * false until it is called.
 */
package com.cm.crash;

public class RuntimeCheck {
   public static String feedbackTag = ":crash.feedback";
   private static Thread ownerThread = null;
   private static boolean crashSeen = false;
   private static boolean feedbackSeen = false;
   
   public static void recordProcessName(String processName) {
      ownerThread = Thread.currentThread();
      if(processName.contains(feedbackTag)) {
         feedbackSeen = true;
      } else {
         crashSeen = true;
      }

   }

   public static boolean isFeedbackProcess() {
      return feedbackSeen;
   }

   public static boolean isCrashSeen() {
      return crashSeen;
   }

   /**
    * Debug-time checks run only in a debuggable build.
    */
   public static boolean isCheckEnabled() {
      android.app.Application app = com.cm.common.runtime.ApplicationDelegate.getApplication();
      // A null application, or a build whose manifest is not debuggable, gives false.
      return app != null && (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
   }
}
