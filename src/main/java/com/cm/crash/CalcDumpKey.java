package com.cm.crash;

import java.util.zip.CRC32;

/**
 * The key that groups crashes of one kind: a CRC32 over the root cause's class and its top stack
 * frames, in decimal.
 */
public class CalcDumpKey {
   private static final int FRAMES = 5;

   public static String calculate(Throwable throwable) {
      Throwable root = throwable;
      while(root.getCause() != null && root.getCause() != root) {
         root = root.getCause();
      }
      StringBuilder signature = new StringBuilder(root.getClass().getName());
      StackTraceElement[] frames = root.getStackTrace();
      for(int i = 0; i < frames.length && i < FRAMES; i++) {
         signature.append('\n').append(frames[i].getClassName()).append('.').append(frames[i].getMethodName());
      }
      CRC32 crc = new CRC32();
      crc.update(signature.toString().getBytes());
      return Long.toString(crc.getValue());
   }
}
