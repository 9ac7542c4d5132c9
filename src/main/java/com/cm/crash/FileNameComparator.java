/*
 * Orders File objects by their name only, ignoring the directory, in ascending order; both
 * arguments must be File or a ClassCastException is thrown.
 */
package com.cm.crash;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
   final MyCrashHandler handler;

   FileNameComparator(MyCrashHandler handler) {
      this.handler = handler;
   }

   @Override
   public final int compare(Object first, Object second) {
      File firstFile = (File)first;
      File secondFile = (File)second;
      return firstFile.getName().compareTo(secondFile.getName());
   }
}
