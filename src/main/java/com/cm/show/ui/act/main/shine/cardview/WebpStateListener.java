/*
 * Drives the loading indicator of a ShineCardWebpView through three load stages: static picture
 * shown, static picture ready, and WebP ready. Each stage acts only while the indicator is not
 * GONE.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.view.View;

import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

final class WebpStateListener implements InstrumentedDraweeView.IOutListener {

    final ShineCardWebpView webpView;

    WebpStateListener(final ShineCardWebpView p) {
        this.webpView = p;
    }

    @Override
    public final void onStaticPic(final boolean fromCache) {
        if (fromCache) {
            webpView.webpView.setBackgroundColor(webpView.getCoverColor());
        }
        if (webpView.loadingView.getVisibility() != View.GONE) {
            // Status is 1 from cache and 3 otherwise, and only ever rises while the indicator is
            // shown: a cached picture after status 3 leaves it unchanged.
            final int val = (fromCache ? 1 : 3);
            if (!webpView.loadingView.shown || webpView.loadingView.getStatus() < val) {
                webpView.loadingView.setStatus((byte) val);
                webpView.loadingView.show();
            }
        }
    }

    @Override
    public final void onStaticPicReady(final boolean fromCahce) {
        if (webpView.loadingView.getVisibility() == View.GONE) {
            return;
        }
        if (fromCahce && webpView.loadingView.getStatus() < 2) {
            webpView.loadingView.setStatus((byte) 2);
        }
    }

    @Override
    public final void onWebpReady(final boolean fromCache) {
        if (webpView.loadingView.getVisibility() == View.GONE) {
            return;
        }
        if (fromCache) {
            // Only a WebP that came from cache asks the indicator to hide; one that did not leaves
            // it as it is.
            webpView.loadingView.requestHide();
        }
    }

}
