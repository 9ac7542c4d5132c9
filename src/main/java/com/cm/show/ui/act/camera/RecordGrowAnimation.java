/*
 * Copies each frame's interpolated time into the button's progress and posts a redraw, so onDraw
 * renders that step for status 1 or 3.
 */
package com.cm.show.ui.act.camera;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RecordGrowAnimation extends Animation {
    final RecordButton button;

    RecordGrowAnimation(RecordButton recordButton) {
        this.button = recordButton;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        this.button.progress = interpolatedTime;
        this.button.postInvalidate();
    }
}
