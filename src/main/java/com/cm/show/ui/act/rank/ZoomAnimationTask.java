/*
 * Shrinks the pull-zoom header step by step, each run reposting itself until the height factor
 * reaches 1. Callers must set scale, startTime and duration and clear finished before posting it.
 */
package com.cm.show.ui.act.rank;

import android.os.SystemClock;
import android.view.ViewGroup;

// animates the zoomed header back to its normal height
final class ZoomAnimationTask implements Runnable {
    final PullZoomListView listView;
    boolean finished = true;
    float scale;
    long startTime;
    long duration;

    ZoomAnimationTask(PullZoomListView listView) {
      this.listView = listView;
    }

    @Override
    public final void run() {
      if (listView.headerView != null && !finished && scale > 1.0D) {
        // startTime must come from the same thread-time clock, and duration must be nonzero.
        float f2 = ((float) SystemClock.currentThreadTimeMillis() - startTime) / duration;
        // The factor runs from scale down to 1: with scale 1.5 and an interpolated value of 0.5,
        // f1 is 1.25.
        float f1 = scale - (scale - 1.0F) * PullZoomListView.zoomInterpolator.getInterpolation(f2);
        ViewGroup.LayoutParams localLayoutParams = listView.headerView.getLayoutParams();
        if (f1 > 1.0F) {
          localLayoutParams.height = listView.headerHeight;
          localLayoutParams.height = (int) (f1 * listView.headerHeight);
          listView.headerView.setLayoutParams(localLayoutParams);
          listView.post(this);
          return;
        }
        // A factor of 1 or below ends the loop without another post.
        finished = true;
      }
    }
  }
