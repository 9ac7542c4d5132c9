/*
 * Base report event: a JSON parameter set seeded with act and an optional scenario. report passes
 * this builder to the ShineReportManager queue.
 */
package com.cm.show.report.scene;

import com.cm.show.report.ShineReportManager;
import com.cm.show.report.builder.JSONParameterBuilder;

public class ReportBaseScene extends JSONParameterBuilder {
    public ReportBaseScene(byte act) {
        put("act", String.valueOf(act));
    }

    public final void setScenario(byte scenario) {
        put("scenario", String.valueOf(scenario));
    }

    public void report() {       
        ShineReportManager.getInstance().enqueue(this);
    }
}
