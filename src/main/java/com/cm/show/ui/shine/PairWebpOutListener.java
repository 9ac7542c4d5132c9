/*
 * Loading-state callback for one picture of a ShineListBasePairWebpView, holding that picture's
 * view, cover colour and loading view fixed at construction. A static picture paints the cover
 * colour and sets the loader status to 1 when the flag is true and 3 otherwise, a ready static
 * picture raises it to 2, and a ready webp asks the loader to hide.
 */
package com.cm.show.ui.shine;

import com.cm.show.ui.anim.ShineCardLoadingView;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;
import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

final class PairWebpOutListener implements InstrumentedDraweeView.IOutListener {
    final int coverColor;
    final ShineCardLoadingView loadingView;
    final ShineListBasePairWebpView pairView;
    final InstrumentedDraweeView picView;

    PairWebpOutListener(ShineListBasePairWebpView shineListBasePairWebpView, InstrumentedDraweeView instrumentedDraweeView, int i, ShineCardLoadingView shineCardLoadingView) {
        this.pairView = shineListBasePairWebpView;
        this.picView = instrumentedDraweeView;
        this.coverColor = i;
        this.loadingView = shineCardLoadingView;
    }

    @Override
    public final void onStaticPic(boolean z) {
        if (z) {
            this.picView.setBackgroundColor(this.coverColor);
        }
        // A null or GONE loading view is left untouched by all three callbacks.
        if (this.loadingView != null && this.loadingView.getVisibility() != 8) {
            byte b = z ? (byte) 1 : (byte) 3;
            // While shown, status only moves up: a loader shown at 2 ignores a true flag (1) but
            // takes a false one (3).
            if (!this.loadingView.shown || this.loadingView.getStatus() < b) {
                this.loadingView.setStatus(b);
                this.loadingView.show();
            }
        }
    }

    @Override
    public final void onStaticPicReady(boolean z) {
        if (this.loadingView != null && this.loadingView.getVisibility() != 8) {
            if (z && this.loadingView.getStatus() < (byte) 2) {
                this.loadingView.setStatus((byte) 2);
            }
        }
    }

    @Override
    public final void onWebpReady(boolean z) {
        if (this.loadingView != null && this.loadingView.getVisibility() != 8 && z) {
            this.loadingView.requestHide();
        }
    }
}
