/*
 * Perf listener that, after the base class records a success, calls the view's onPlaybackStart,
 * which ShineListNormalView2 turns into updatePlayback.
 */
package com.cm.show.ui.shine;

import com.facebook.comparison.instrumentation.PerfListener;

final class WebpPerfListener extends PerfListener {
    final ShineListBaseWebpView2 webView;

    WebpPerfListener(ShineListBaseWebpView2 shineListBaseWebpView2) {
        this.webView = shineListBaseWebpView2;
    }

    @Override
    public final void reportSuccess(long j) {
        super.reportSuccess(j);
        this.webView.onPlaybackStart();
    }
}
