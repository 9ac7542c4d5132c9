/*
 * Accepts a directory entry only when its name starts with the stored prefix; for example, the
 * prefix crash_ accepts crash_1 and ignores the directory.
 */
package com.cm.crash;

import java.io.File;
import java.io.FilenameFilter;

final class PrefixFilenameFilter implements FilenameFilter {
   final MyCrashHandler handler;
   final String prefix;

   PrefixFilenameFilter(MyCrashHandler handler, String prefix) {
      this.handler = handler;
      this.prefix = prefix;
   }

   @Override
   public final boolean accept(File dir, String name) {
      return name.startsWith(this.prefix);
   }
}
