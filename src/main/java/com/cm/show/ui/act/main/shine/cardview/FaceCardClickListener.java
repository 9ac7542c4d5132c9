/*
 * Click listener tied to one FaceCard that hands the owning ShineCardWebpView and that card to
 * ShineCardWebpView.toggleLike, so each card needs its own instance.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.view.View;

import com.cm.show.pages.main.data.ui.FaceCard;

final class FaceCardClickListener implements View.OnClickListener {

    final FaceCard card;
    final ShineCardWebpView webpView;

    FaceCardClickListener(final ShineCardWebpView p, final FaceCard card) {
        webpView = p;
        this.card = card;
    }

    @Override
    public final void onClick(final View v) {
        ShineCardWebpView.toggleLike(webpView, this.card);
    }

}
