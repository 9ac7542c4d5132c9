/*
 * Performance listener kept for a ShineCardWebpView; reportSuccess just forwards the duration to
 * PerfListener and never reads the view.
 */
package com.cm.show.ui.act.main.shine.cardview;

import com.facebook.comparison.instrumentation.PerfListener;

final class WebpPerfListener extends PerfListener {

    final ShineCardWebpView webpView;

    WebpPerfListener(final ShineCardWebpView p) {
        webpView = p;
    }

    @Override
    public final void reportSuccess(final long duration) {
        super.reportSuccess(duration);
    }

}
