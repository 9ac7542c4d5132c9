/*
 * Holds the start uptime and the accumulated time for one page visit.
 */
package com.cm.show.ui.base.act;

final class PageTimer {
    long startTime;
    long totalTime;

    public final void reset() {
        this.startTime = 0L;
        this.totalTime = 0L;
    }
}
