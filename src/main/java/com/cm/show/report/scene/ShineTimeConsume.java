/*
 * Dwell-time scene with act 3 and scenario 1. It seeds refer and an empty cpack, and report writes
 * elapsed milliseconds as dwelltime.
 */
package com.cm.show.report.scene;

import com.cm.show.ui.ShineUIHelper;

public final class ShineTimeConsume extends TimeConsumeScene {
    public ShineTimeConsume() {
        super((byte) 3);
        setScenario((byte) 1);
        put("refer", ShineUIHelper.getRefer());
        put("cpack", "");
    }
    
    @Override
    public final void report() {
        put("dwelltime", String.valueOf(this.elapsedMillis));
        super.report();
    }
}
