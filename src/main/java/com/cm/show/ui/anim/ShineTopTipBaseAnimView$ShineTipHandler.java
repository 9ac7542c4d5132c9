/*
 * Handler that, on message 1, slides its tip view up by the view's own height over 500 ms, with a
 * ShineTopTipHideListener on the animation. It does so only when the view's displayDuration still
 * equals messageToken and the view is visible.
 */
package com.cm.show.ui.anim;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;

    public class ShineTopTipBaseAnimView$ShineTipHandler extends Handler {
        ShineTopTipBaseAnimView view;
        private long messageToken;

        @Override
        public void handleMessage(Message msg) {
            // Only hide if the view still shows the tip this message was scheduled for
            if (msg.what == 1) {
                if (this.view.displayDuration == this.messageToken) {
                    final ShineTopTipBaseAnimView view = this.view;
                    if (view.getVisibility() == View.VISIBLE) {
                        view.clearAnimation();
                        // Y moves from 0 to minus the view's height, so the tip ends just above
                        // its own top edge.
                        TranslateAnimation hideAnim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -((float) view.getHeight()));
                        hideAnim.setDuration(500);
                        hideAnim.setAnimationListener(new ShineTopTipHideListener(view));
                        view.startAnimation(hideAnim);
                    }
                }
            }
        }
    }
