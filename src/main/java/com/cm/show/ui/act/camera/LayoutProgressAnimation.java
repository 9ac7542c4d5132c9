/*
 * Copies each frame's interpolated time into the layout's animProgress and requests a layout pass.
 * Frames are ignored whenever the layout's animating flag is false.
 */
package com.cm.show.ui.act.camera;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class LayoutProgressAnimation extends Animation {
	final CameraAnimLayout layout;

    LayoutProgressAnimation(CameraAnimLayout cameraAnimLayout) {
        this.layout = cameraAnimLayout;
    }

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
        if (this.layout.animating) {
            this.layout.animProgress = interpolatedTime;
            this.layout.requestLayout();
        }
    }
}
