/*
 * Ease-out interpolator that computes (t - 1)^5 + 1: it moves fast at first and flattens near the
 * end, so 0.5 gives 0.96875.
 */
package com.cm.show.pages.personal.view;

import android.view.animation.Interpolator;

/**
 * 升动画插值器的一个实现：五次
 */
final class QuinticEaseOutInterpolator implements Interpolator
{
    @Override
    public final float getInterpolation(float input)
    {
        return  (((input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f)) + 1.0f);
    }
}
