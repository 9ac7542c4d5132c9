/*
 * Passes the WebP view's readiness result to the cover's state listener as code 5 on success or
 * code 6 on failure; the static-picture callbacks do nothing.
 */
package com.cm.show.ui.act.usercenter.header;

import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

final class CoverOutListener implements InstrumentedDraweeView.IOutListener {
    final UserCenterCoverView coverView;

    @Override
    public final void onStaticPic(boolean result) {

    }

    @Override
    public final void onWebpReady(boolean success) {
        // With no listener registered, the result is dropped.
        if (this.coverView.coverStateListener != null) {
            this.coverView.coverStateListener.onCoverStateChanged(success ? (byte)5 : (byte)6);
        }
    }

    CoverOutListener(UserCenterCoverView ref) {
        this.coverView = ref;
    }
    @Override
    public final void onStaticPicReady(boolean result) {

    }
}
