/*
 * Shrinks a stretched list header back to its normal height frame by frame. Each run derives a
 * scale from elapsed time, sets the header container's height from it, and posts itself again on
 * the list view until the scale reaches 1 or below. The caller must set startTime, duration,
 * overScroll and listView before the first post, and the finished flag stops any further run.
 */
package com.cm.show.pages.personal.view;

import android.os.SystemClock;
import android.view.ViewGroup;

/**
 * 下拉至顶部后的跳动动画 .
 */
final class HeaderBounceRunnable implements Runnable {

    /**
     * 开始时间.
     */
    long startTime;
    /**
     * 缩放持续时间.
     */
    long duration;
    /**
     * 是否结束.
     */
    boolean finished;
    /**
     * listView控件.
     */
    PersonalListView listView;
    
    
	/**
	 * 缩放因子.
	 */
    float overScroll;

    @Override
    public final void run() {
        if (!finished) {
            // Nothing happens unless the header was stretched beyond its normal size.
            if (this.overScroll > 1.0D) {
                // t grows from 0 toward 1 over duration; it is measured on the thread's own CPU
                // clock, so startTime must be taken from the same clock.
                float t = ((float) SystemClock.currentThreadTimeMillis() - startTime)
                        / duration;
                // The scale falls from overScroll toward 1 as the interpolation rises; for
                // example, overScroll 1.5 with an interpolated value of 0.5 gives 1.25.
                float newScale = (overScroll - ((overScroll - 1.0F) * PersonalListView.INTERPOLATOR.getInterpolation(t)));

                // The Header view we'll be changing
                final ViewGroup.LayoutParams lp = listView.headerContainer
                        .getLayoutParams();
                if (newScale > 1.0F) {
                    lp.height = listView.headerHeight;
                    int newHeight = (int) (newScale * listView.headerHeight);
                    lp.height = newHeight;
                    listView.headerContainer.setLayoutParams(lp);
                    // Posting again queues the next frame on the list's UI thread.
                    listView.post(this);
                } else {
                    // Once the scale is 1 or below, the runnable marks itself finished and stops
                    // posting.
                    finished = true;
                }

            }
        }

    }
}
