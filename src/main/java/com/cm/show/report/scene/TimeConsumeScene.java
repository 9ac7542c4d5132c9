/*
 * Accumulates dwell time over intervals that start with the public startTime and close with pause.
 * pause measures against SystemClock.uptimeMillis, so startTime must come from the same clock.
 * report enqueues a snapshot only when some time has accumulated, and it zeroes the total either
 * way.
 */
package com.cm.show.report.scene;

import android.os.SystemClock;

import com.cm.show.report.ShineReportManager;

public class TimeConsumeScene extends ReportBaseScene {
    /**
     * Total in milliseconds of all closed intervals since the last report.
     */
    long elapsedMillis;
    public long startTime;

    public TimeConsumeScene(byte act) {
        super(act);
        put("eventtime", String.valueOf(System.currentTimeMillis()));
    }

    private TimeConsumeScene() {
        super((byte) 0);
    }

    @Override
    public void report() {
        try {
            if (this.elapsedMillis <= 0) {
                return;
            }
            // A fresh copy is sent so this scene can keep being reused. setParams replaces the act
            // "0" that the private constructor put.
            TimeConsumeScene timeConsumeScene = new TimeConsumeScene();
            timeConsumeScene.setParams(copyParams());
            ShineReportManager.getInstance().enqueue(timeConsumeScene);
        } finally {
            reset2();
        }
    }

    public final void pause() {
        // With no start set, any accumulated time is discarded. This means a second pause without
        // a new start zeroes the total.
        if (this.startTime <= 0) {
            reset2();
            return;
        }
        long leastTime = SystemClock.uptimeMillis() - this.startTime;
        if (leastTime <= 0) {
            reset2();
            return;
        }
        this.startTime = 0;
        // For example, a start at 1000 and a pause at 4000 add 3000. Clearing startTime closes the
        // interval.
        this.elapsedMillis += leastTime;
    }

    private void reset2() {
        if (this.elapsedMillis != 0) {
        	this.elapsedMillis = 0L;
        }
    }
}
