package com.cm.show.pages.main;

import android.os.SystemClock;

import com.cm.infoc.kinfoc.KInfocClientAssist;

/**
 * Time spent on one home page, summed over the spans between startTime (an uptimeMillis stamp)
 * and pauseTiming, and reported in whole seconds as field=seconds to the table eventKey.
 */
public class PageDuration {
    private final String eventKey;
    private final String field;
    /** Start of the running span (SystemClock.uptimeMillis()), 0 while paused. */
    public long startTime;
    private long totalMillis;

    public PageDuration(String eventKey, String field) {
        this.eventKey = eventKey;
        this.field = field;
    }

    /**
     * Adds the running span to the total and stops it; does nothing while paused.
     */
    public final void pauseTiming() {
        if (startTime > 0L) {
            long span = SystemClock.uptimeMillis() - startTime;
            if (span > 0L) {
                totalMillis += span;
            }
            startTime = 0L;
        }
    }

    /**
     * Ends the running span, reports the total when it reaches a second, and starts again from 0.
     */
    public final void reportDuration() {
        pauseTiming();
        int seconds = (int) (totalMillis / 1000L);
        totalMillis = 0L;
        if (seconds > 0) {
            KInfocClientAssist.getInstance().reportData(eventKey, field + "=" + seconds);
        }
    }
}
