/*
 * Performance listener for a ShowStarDialog image load; on success it only passes the cost time to
 * the base PerfListener and leaves the dialog untouched.
 */
package com.cm.show.pages.main.view;

import com.facebook.comparison.instrumentation.PerfListener;

final class StarDialogPerfListener extends PerfListener {
    final ShowStarDialog dialog;

    StarDialogPerfListener(ShowStarDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void reportSuccess(long costTime) {
        super.reportSuccess(costTime);
    }
}
