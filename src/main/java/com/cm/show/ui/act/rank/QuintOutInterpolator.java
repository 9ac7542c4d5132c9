/*
 * Maps t to (t - 1)^5 + 1, so 0 gives 0, 1 gives 1 and 0.5 gives 0.96875.
 */
package com.cm.show.ui.act.rank;

import android.view.animation.Interpolator;

// quintic ease-out curve
final class QuintOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float in) {
      return (in -= 1.0f) * in * in * in * in + 1.0f;
    }
  }
