package com.cm.show.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Animations shared by several screens.
 */
public final class ShineUIHelper$AnimFactory {

    private ShineUIHelper$AnimFactory() {
    }

    /**
     * The heart shown over a video when it is liked: it grows from its centre and fades out, then
     * calls the listener (which normally hides it).
     */
    public static Animation createLikeAnim(Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(400);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(400);
        fade.setDuration(300);
        set.addAnimation(scale);
        set.addAnimation(fade);
        set.setAnimationListener(listener);
        return set;
    }
}
