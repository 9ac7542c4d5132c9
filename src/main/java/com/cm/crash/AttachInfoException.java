package com.cm.crash;

/**
 * A crash that brings its own attachment: MyCrashHandler writes attachInfo into the crash file's
 * attachinfo section.
 */
public class AttachInfoException extends RuntimeException {
   public String attachInfo;

   public AttachInfoException(String message, String attachInfo) {
      super(message);
      this.attachInfo = attachInfo;
   }
}
