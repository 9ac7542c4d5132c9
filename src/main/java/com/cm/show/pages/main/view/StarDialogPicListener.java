/*
 * Load-event listener for the dialog's instrumented image view; only the WebP-ready event acts, by
 * stopping the dialog's bird loading view.
 */
package com.cm.show.pages.main.view;

import android.view.View;

import com.facebook.comparison.instrumentation.InstrumentedDraweeView.IOutListener;

final class StarDialogPicListener implements IOutListener {
    final ShowStarDialog dialog;

    StarDialogPicListener(ShowStarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onStaticPic(boolean state) {

    }

    @Override
    public final void onStaticPicReady(boolean state) {

    }

    @Override
    public final void onWebpReady(boolean state) {
        // Stops the loading view only when it is not GONE and the WebP event reports true; a false
        // state leaves it as it is.
        if (dialog.birdLoadingView.getVisibility() != View.GONE) {
            if (state) {
                dialog.birdLoadingView.stop();
            }
        }
    }
}
