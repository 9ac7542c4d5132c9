/*
 * Eases animation progress with (x - 1)^5 + 1, so input 0 gives 0, 0.5 gives 0.96875 and 1 gives
 * 1; change is fast early and slows to a stop.
 */
package com.cm.show.pages.personal.view;

import android.view.animation.Interpolator;

/**
 * quint缓出插值器 (x - 1) ^ 5 + 1.
 */
final class EaseOutQuintInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(final float input) {
        float x = input, result;
        x--;
        result = x * x * x * x * x + 1;
        return result;
    }
}
