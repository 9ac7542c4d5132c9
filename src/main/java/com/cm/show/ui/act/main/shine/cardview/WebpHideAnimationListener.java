/*
 * Sets the like animation frame to GONE when its animation ends, so the frame stops drawing and
 * taking space once the animation has played.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.view.View;
import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class WebpHideAnimationListener extends ShineUIHelper.SimpleAnimationListener {

    final ShineCardWebpView webpView;

    WebpHideAnimationListener(final ShineCardWebpView p) {
        webpView = p;
    }

    @Override
    public final void onAnimationEnd(final Animation param) {
        ShineUIHelper.setVisibility(webpView.likeAnimFrame, View.GONE);
    }

}
