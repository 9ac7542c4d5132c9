/*
 * Dwell-time scene with act 4 and scenario 12. It seeds refer and an empty cpack, and report
 * writes the elapsed milliseconds as dwelltime.
 */
package com.cm.show.report.scene;

import com.cm.show.ui.ShineUIHelper;

public final class CameraTimeConsume extends TimeConsumeScene {
    public CameraTimeConsume() {
        super((byte) 4);
        setScenario((byte) 12);
        put("refer", ShineUIHelper.getRefer());
        put("cpack", "");
    }
    @Override
    public final void report() {
        put("dwelltime", String.valueOf(this.elapsedMillis));
        super.report();
    }
}
