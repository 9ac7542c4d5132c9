/*
 * Builds two lookup tables, indexed by enum ordinal, that turn Mode and Orientation constants into
 * small case numbers for switch statements. Each array is sized from its enum's values(), so every
 * ordinal is a valid index, and any constant not listed keeps 0.
 */
package com.cm.pulltorefresh.internal;

import com.cm.pulltorefresh.PullToRefreshBase$Mode;
import com.cm.pulltorefresh.PullToRefreshBase$Orientation;

// Ordinal lookup tables for switches over the pull-to-refresh enums.
final class PullToRefreshSwitchMaps {
  static final int[] $SwitchMap$com$cm$pulltorefresh$PullToRefreshBase$Mode = new int[PullToRefreshBase$Mode.values().length];
  static final int[] $SwitchMap$com$cm$pulltorefresh$PullToRefreshBase$Orientation;

  static {
    // Each assignment has its own try, so a constant missing at run time (NoSuchFieldError) skips
    // only that entry and the others are still filled.
    try {
      // PULL_FROM_END maps to 1 and PULL_FROM_START to 2, just as HORIZONTAL and VERTICAL below
      // get 1 and 2.
      $SwitchMap$com$cm$pulltorefresh$PullToRefreshBase$Mode[PullToRefreshBase$Mode.PULL_FROM_END.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$cm$pulltorefresh$PullToRefreshBase$Mode[PullToRefreshBase$Mode.PULL_FROM_START.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$cm$pulltorefresh$PullToRefreshBase$Orientation = new int[PullToRefreshBase$Orientation.values().length];
    try {
      $SwitchMap$com$cm$pulltorefresh$PullToRefreshBase$Orientation[PullToRefreshBase$Orientation.HORIZONTAL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      $SwitchMap$com$cm$pulltorefresh$PullToRefreshBase$Orientation[PullToRefreshBase$Orientation.VERTICAL.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
