/*
 * Animation listener for a ShineTopTipBaseAnimView that acts only when the animation ends. At that
 * point it sets the view's visibility to 8 (View.GONE), so the view is no longer drawn and takes
 * no layout space.
 */
package com.cm.show.ui.anim;

import android.view.animation.Animation;

final class ShineTopTipHideListener implements Animation.AnimationListener {
    final boolean autoHide;
    final ShineTopTipBaseAnimView view;

    ShineTopTipHideListener(ShineTopTipBaseAnimView shineTopTipBaseAnimView) {
        this.view = shineTopTipBaseAnimView;
        // autoHide is set only here, so it is true for every instance.
        this.autoHide = true;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(8);
        if (this.view.hideListener != null) {
            ShineTopTipBaseAnimView$OnHideAnimEndListener onHideAnimEndListener = this.view.hideListener;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
