/*
 * Does the same per-frame work as RecordGrowAnimation: the interpolated time becomes the button's
 * progress, and a posted redraw lets onDraw render it.
 */
package com.cm.show.ui.act.camera;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class RecordProgressAnimation extends Animation {
    final RecordButton button;

    RecordProgressAnimation(RecordButton recordButton) {
        this.button = recordButton;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        this.button.progress = interpolatedTime;
        this.button.postInvalidate();
    }
}
