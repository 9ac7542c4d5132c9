/*
 * Loading-state callback for a ShineListBaseWebpView2: it colours the picture background, moves
 * the loading view's status up and hides the loader once the webp is ready. Unlike
 * PairWebpOutListener it reads webpView, loadingView and the cover colour from the view at each
 * callback, so it sees whatever they are at that moment.
 */
package com.cm.show.ui.shine;

import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

final class WebpOutListener implements InstrumentedDraweeView.IOutListener {
    final ShineListBaseWebpView2 webView;

    WebpOutListener(ShineListBaseWebpView2 shineListBaseWebpView2) {
        this.webView = shineListBaseWebpView2;
    }

    @Override
    public final void onStaticPic(boolean z) {
        if (z) {
            this.webView.webpView.setBackgroundColor(this.webView.getWebpCoverColor());
        }
        if (this.webView.loadingView != null && this.webView.loadingView.getVisibility() != 8) {
            byte b = z ? (byte) 1 : (byte) 3;
            // Status is only raised while the loader is shown, so a shown status of 3 is not
            // lowered to 1.
            if (!this.webView.loadingView.shown || this.webView.loadingView.getStatus() < b) {
                this.webView.loadingView.setStatus(b);
                this.webView.loadingView.show();
            }
        }
    }

    @Override
    public final void onStaticPicReady(boolean z) {
        if (this.webView.loadingView != null && this.webView.loadingView.getVisibility() != 8) {
            if (z && this.webView.loadingView.getStatus() < (byte) 2) {
                this.webView.loadingView.setStatus((byte) 2);
            }
        }
    }

    @Override
    public final void onWebpReady(boolean z) {
        if (this.webView.loadingView != null && this.webView.loadingView.getVisibility() != 8 && z) {
            this.webView.loadingView.requestHide();
        }
    }
}
