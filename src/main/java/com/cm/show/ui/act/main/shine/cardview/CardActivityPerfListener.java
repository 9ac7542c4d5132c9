/*
 * Performance listener held for a ShineCardActivityView; reportSuccess just forwards the duration
 * to PerfListener and never reads the view.
 */
package com.cm.show.ui.act.main.shine.cardview;

import com.facebook.comparison.instrumentation.PerfListener;

final class CardActivityPerfListener extends PerfListener {

    final ShineCardActivityView activityView;

    CardActivityPerfListener(ShineCardActivityView p) {
        activityView = p;
    }

    @Override
    public final void reportSuccess(final long j) {
        super.reportSuccess(j);
    }

}
