/*
 * Extends the performance listener so that, besides the base reporting, each webp load result is
 * recorded in the container's webpLoadState: 1 after a success, 2 after a failure.
 */
package com.cm.show.pages.detail.view;

import com.facebook.comparison.instrumentation.PerfListener;

final class DetailVideoPerfListener extends PerfListener {
    final DetailVideoContainer container;

    DetailVideoPerfListener(DetailVideoContainer detailVideoContainer) {
        super();
        this.
        container = detailVideoContainer;
    }

    @Override
    public final void reportSuccess(long duration) {
        super.reportSuccess(duration);
        // 1为下载成功；2 为下载失败
        container.webpLoadState = 1;
    }

    @Override
    public final void reportFailure(long duration) {
        super.reportFailure(duration);
        container.webpLoadState = 2;
    }
}
