/*
 * Turns page lifecycle callbacks into usage reports for the page set through setPage. onCreate2
 * and onNewIntent2 send an entry report, onResume2 stamps the start uptime, and onPause2 sends the
 * elapsed time. setPage and setFromBackStack must be called before onCreate2 for the entry report
 * to use them.
 */
package com.cm.show.ui.base.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.cm.show.report.scene.ShineActTimeScene;
import com.cm.show.ui.report.ShineInfocReporter;

public final class ShineContextImpl implements ShineContext {
    /**
     * Starts at 114, which both converters also return for unlisted pages, until setPage is
     * called.
     */
    private byte page = 114;
    private boolean fromBackStack;
    private PageTimer timer = new PageTimer();

    public ShineContextImpl() {
        super();
    }

    @Override
    public final void onCreate2(final Bundle savedInstanceState) {
        reportPageEntry();
    }

    @Override
    public final void onResume2() {
        this.timer.startTime = SystemClock.uptimeMillis();
    }

    @Override
    public final void onPause2() {
        long time = 0;
        final PageTimer pageTimer = this.timer;
        // A pause with no recorded resume start reports 0 ms.
        if (pageTimer.startTime <= 0L) {
            pageTimer.reset();
        } else {
            time = (SystemClock.uptimeMillis() - pageTimer.startTime);
            // A clock that did not move forward is also reported as 0 ms.
            if (time <= 0L) {
                pageTimer.reset();
                time = 0;
            } else {
                pageTimer.startTime = 0L;
                // Example: resume at uptime 1000 and pause at 4500 give 3500. Because the timer is
                // reset at the end of this method, totalTime holds only this one span.
                pageTimer.totalTime += time;
                time = pageTimer.totalTime;
            }
        }
        // Pages 0 and 1 skip the overall time report. Page 1 also maps to scene 0 below, while
        // page 0 falls to the default and is still reported as scene 114.
        if (this.page != 0
                && 1 != this.page) {
            ShineInfocReporter.reportTimeAll(this.page, time);
        }
        byte sceneType = ShineContextDefine$PageConverter
                .toSceneType(this.page);
        if (sceneType != 0) {
            new ShineActTimeScene(sceneType, time).report();
        }
        // Zeroes startTime, so a second pause without a resume in between reports 0 ms.
        this.timer.reset();
    }

    @Override
    public final void onNewIntent2(final Intent newIntent) {
        reportPageEntry();
    }

    @Override
    public final void setPage(final byte b) {
        this.page = b;
    }

    @Override
    public final void setFromBackStack(final boolean isFromBackStack) {
        this.fromBackStack = isFromBackStack;
    }

    private void reportPageEntry() {
        if (this.page != 0) {
            final byte reportPage = ShineContextDefine$PageConverter
                    .toReportPage(this.page, this.fromBackStack);
            // toReportPage yields 0 only for page 1 when it is not from the back stack, so that
            // case sends no entry report.
            if (reportPage != 0) {
                ShineInfocReporter.reportDau(reportPage);
            }
        }
    }
}
