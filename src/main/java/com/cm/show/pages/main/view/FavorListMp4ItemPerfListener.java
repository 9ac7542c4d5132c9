/*
 * Image-load performance listener for one FavorListMp4ItemView: a successful load passes the cost
 * time to the base PerfListener, hides the item's loading and mask views, and then decides whether
 * the loaded animation plays.
 */
package com.cm.show.pages.main.view;

import android.graphics.drawable.Animatable;

import com.facebook.comparison.instrumentation.PerfListener;

final class FavorListMp4ItemPerfListener extends PerfListener {
    final FavorListMp4ItemView itemView;

    FavorListMp4ItemPerfListener(FavorListMp4ItemView itemView) {
        super();
        this.itemView = itemView;
    }

    @Override
    public final void reportSuccess(long costTime) {
        super.reportSuccess(costTime);

        FavorListMp4ItemView.hideLoadingView(itemView);
        FavorListMp4ItemView.hideMaskView(itemView);
        // Each link is null-checked because the controller or its animatable may not exist yet.
        if((itemView.videoView != null) && (itemView.videoView.getController() != null) && (itemView.videoView.getController().getAnimatable()) != null)
        {
            Animatable animatable = itemView.videoView.getController().getAnimatable();
            // Only the card centered in the list plays its animation; any other card has it
            // stopped.
            if(itemView.isCardCenteredInList()){
                animatable.start();
            }else {
                animatable.stop();
            }
        }
    }
}
