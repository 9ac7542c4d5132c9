/*
 * Maps each animation frame to a fade, a shrink and an upward slide of the icon held by the shared
 * GpUtil.
 */
package com.cm.show.util;

import com.nineoldandroids.animation.ValueAnimator;

final class ToastAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final GpUtil util;
    final int offset;

    ToastAnimatorListener(GpUtil util, int i) {
        this.util = util;
        offset = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha;
        float scale;

        final float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();

        // Over the first quarter, alpha rises from 0 to 1 and scale falls from 1.5 to 1, e.g.
        // f=0.1 gives alpha 0.4 and scale 1.3; the last quarter fades out.
        if (f <= 0.25f) {
            alpha = 4.0f * f;
            scale = 1.5f - (alpha * 0.5f);
        } else if (f >= 0.75f) {
            alpha = (1.0f - f) * 4.0f;
            scale = 1.0f;
        } else {
            alpha = 1.0f;
            scale = 1.0f;
        }
        // The slide starts after the first quarter: f from 0.25 to 1 maps to 0 to 1, which is then
        // scaled to offset.
        float f2 = Math.max(f - 0.25f, 0.0f) / 0.75f;

        int i = (int) (util.interpolator.getInterpolation(f2) * ((float) offset));
        util.iconView.setAlpha(alpha);
        util.iconView.setScaleX(scale);
        util.iconView.setScaleY(scale);
        util.iconView.setTranslationY((float) (-i));
    }
}
