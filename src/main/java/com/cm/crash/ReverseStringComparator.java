/*
 * Sorts strings in descending order by swapping the arguments to compareTo, so "b" comes before
 * "a"; both arguments must be String.
 */
package com.cm.crash;

import java.util.Comparator;

final class ReverseStringComparator implements Comparator {
   final MyCrashHandler handler;

   ReverseStringComparator(MyCrashHandler handler) {
      this.handler = handler;
   }

   @Override
   public final int compare(Object first, Object second) {
      String firstString = (String)first;
      String secondString = (String)second;
      return secondString.compareTo(firstString);
   }
}
