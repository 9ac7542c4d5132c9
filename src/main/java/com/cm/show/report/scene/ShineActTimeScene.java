/*
 * One-shot dwell-time event with act 4. The constructor fills scenario, the current eventtime,
 * refer and a dwelltime measured by the caller, so report enqueues it as built.
 */
package com.cm.show.report.scene;

import com.cm.show.ui.ShineUIHelper;

public final class ShineActTimeScene extends ReportBaseScene {
	public ShineActTimeScene(byte scenario, long dwellTime) {
        super((byte) 4);
        setScenario(scenario);
        put("eventtime", String.valueOf(System.currentTimeMillis()));
        put("refer", ShineUIHelper.getRefer());
        put("dwelltime", String.valueOf(dwellTime));
    }
}
