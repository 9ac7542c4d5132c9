/*
 * Shows the activity's tips view when showButtonTip is set and in every case marks the bottom
 * button layout as camera ready. CameraReadyListener posts this runnable with a 1000 ms delay.
 */
package com.cm.show.pages.photo.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.cm.common.common.DimenUtils;

final class CameraReadyAnimationRunnable implements Runnable {
    
    final CameraReadyListener outer;
    
    CameraReadyAnimationRunnable( CameraReadyListener aOuter){
        this.outer = aOuter;
    }

    @Override
    public void run() {
        if (outer.activity.showButtonTip) {
            outer.activity.tipsView.setVisibility(View.VISIBLE);
            // The tip moves from 8 dp below up to its rest position over 800 ms and then reverses,
            // repeating without end, so it bobs until the animation is cleared.
            Animation ani = new TranslateAnimation(0f, 0f,
                    DimenUtils.dipToPx(this.outer.context, 8), 0f);
            ani.setDuration(800);
            ani.setRepeatCount(Animation.INFINITE);
            ani.setRepeatMode(Animation.REVERSE);
            outer.activity.tipsView.startAnimation(ani);
        }
        outer.activity.bottomButtonLayout.setCameraReady(true);
    }
}
