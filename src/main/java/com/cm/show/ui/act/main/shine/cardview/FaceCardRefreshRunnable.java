/*
 * Redraws the like state of the callback's card on its ShineCardWebpView; FaceCardRequestCallback
 * posts it after undoing a like.
 */
package com.cm.show.ui.act.main.shine.cardview;

final class FaceCardRefreshRunnable implements Runnable {

    final FaceCardRequestCallback parent;

    FaceCardRefreshRunnable(final FaceCardRequestCallback p) {
        parent = p;
    }

    @Override
    public final void run() {
        parent.webpView.updateLikeView(parent.card);
    }

}
