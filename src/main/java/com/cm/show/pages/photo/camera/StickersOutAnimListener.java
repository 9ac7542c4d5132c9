/*
 * When the sticker strip's out animation ends, the bottom button layout comes back. It is made
 * visible and fades in over 150 ms. Meanwhile its record button grows from nothing to 1.1 times
 * its size and settles back to full size.
 */
package com.cm.show.pages.photo.camera;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.camera.CameraBottomButtonLayout;
import com.cm.show.ui.act.camera.stickers.StickersScrollView;

final class StickersOutAnimListener implements StickersScrollView.OutAnimationListener
{
    final CameraActivity activity;

    StickersOutAnimListener(CameraActivity act)
    {
        activity = act;
    }

    @Override
    public final void onOutAnimationEnd()
    {
        //按钮显示并动画展现
        ShineUIHelper.setVisibility(activity.bottomButtonLayout, View.VISIBLE);
        CameraBottomButtonLayout buttonLayout = activity.bottomButtonLayout;
        // With false, each child keeps its own interpolator. The settle-down scale is offset to start
        // after the scale-up, and as the set combines transforms it scales relative to the 1.1 reached.
        AnimationSet animationSet = new AnimationSet(false);
        // Both scales pivot on the button's centre, so it grows about its middle.
        ScaleAnimation scaleUpAnimation = new ScaleAnimation(0.0f, 1.1f, 0.0f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleUpAnimation.setDuration(150);
        animationSet.addAnimation(scaleUpAnimation);
        // 1 / 1.1 applied to the 1.1 already reached gives 1.0. The pop takes 150 ms up and 50 ms
        // down, 200 ms in all.
        ScaleAnimation scaleDownAnimation = new ScaleAnimation(1.0f, 1.0f / 1.1f, 1.0f, 1.0f / 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleDownAnimation.setDuration(50);
        scaleDownAnimation.setStartOffset(150);
        animationSet.addAnimation(scaleDownAnimation);
        buttonLayout.recordButton.startAnimation(animationSet);
        // The fade applies to the whole layout, so the record button also fades while it scales.
        buttonLayout = activity.bottomButtonLayout;
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(150);
        buttonLayout.startAnimation(alphaAnimation);
    }
}
