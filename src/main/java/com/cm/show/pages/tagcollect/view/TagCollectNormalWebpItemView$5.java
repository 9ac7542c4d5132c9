/*
 * Receives faceImage load callbacks and reflects them on the card. A successful static picture
 * gets the card colour as its background. The loading view's status only moves upward: to 1 or 3
 * for the static result and to 2 when it is ready. A ready webp requests hiding, and every loading
 * update is skipped once the view is GONE.
 */
package com.cm.show.pages.tagcollect.view;

import android.view.View;

import com.facebook.comparison.instrumentation.InstrumentedDraweeView;

public final class TagCollectNormalWebpItemView$5 implements InstrumentedDraweeView.IOutListener {
    final TagCollectNormalWebpItemView itemView;

    public TagCollectNormalWebpItemView$5(TagCollectNormalWebpItemView view) {
        this.itemView = view;
    }

    @Override
    public final void onStaticPic(boolean success) {
        if (success) {
            this.itemView.faceImage.setBackgroundColor(itemView.getCardColor());
        }

        if (itemView.loadingView.getVisibility() != View.GONE) {
            byte status;
            if (success) {
                status = 1;
            } else {
                status = 3;
            }

            // Before the view is first shown any status applies; after that only a higher one
            // does, so 3 replaces 2 but 1 does not.
            if (!itemView.loadingView.shown || itemView.loadingView.getStatus() < status) {
                itemView.loadingView.setStatus(status);
                itemView.loadingView.show();
            }
        }

    }

    @Override
    public final void onWebpReady(boolean success) {
        if (itemView.loadingView.getVisibility() != View.GONE && success) {
            itemView.loadingView.requestHide();
        }

    }

    @Override
    public final void onStaticPicReady(boolean success) {
        if (itemView.loadingView.getVisibility() != View.GONE && success && itemView.loadingView.getStatus() < 2) {
            itemView.loadingView.setStatus((byte) 2);
        }

    }
}
