package com.cm.crash;

import java.util.regex.Pattern;

/**
 * Sorts crashes by what helps to read them: dex problems get the dex paths, thread exhaustion a
 * dump of all threads, crashes inside system services the logcat.
 */
public class ProbeCrash {

   private static final Pattern DEX_WORD = Pattern.compile("(?<![Ii]n)dex");

   /** A class that could not be loaded or verified, anywhere in the cause chain. */
   public static boolean isDexRelated(Throwable throwable) {
      for(Throwable t = throwable; t != null; t = t.getCause()) {
         if(t instanceof ClassNotFoundException || t instanceof NoClassDefFoundError || t instanceof VerifyError) {
            return true;
         }
         String msg = t.getMessage();
         if(msg != null && DEX_WORD.matcher(msg).find()) {
            return true;
         }
      }
      return false;
   }

   /** Running out of threads: an OutOfMemoryError from thread creation. */
   public static boolean needsThreadDump(Throwable throwable) {
      for(Throwable t = throwable; t != null; t = t.getCause()) {
         String msg = t.getMessage();
         if(t instanceof OutOfMemoryError && msg != null && (msg.contains("pthread_create") || msg.contains("thread"))) {
            return true;
         }
      }
      return false;
   }

   /** A failure reported by the system side (a dead or failing service, a bad window token). */
   public static boolean needsLogcat(Throwable throwable) {
      for(Throwable t = throwable; t != null; t = t.getCause()) {
         if(t instanceof android.os.DeadObjectException || t instanceof android.os.RemoteException
               || t instanceof android.view.WindowManager.BadTokenException) {
            return true;
         }
      }
      return false;
   }
}
