/*
 * Computes, once at construction, the pixel sizes and colors used to draw a CameraVideoButton.
 * Each density-independent size is scaled by the given factor and converted through
 * DimenUtils.dipToPx with the button's context.
 */
package com.cm.show.ui.anim;

import android.content.Context;
import android.graphics.Color;

import com.cm.common.common.DimenUtils;

final class CameraVideoButtonStyle {
    final int backgroundColor;
    final int borderColor;
    final CameraVideoButton button;
    final int highlightColor;
    final float innerSize;
    final float outerRadius;
    final float outerSize;
    final float shadowOffset;
    final int shadowColor;
    final float startAngle;
    final float strokeOffset;
    final float strokeWidth;

    CameraVideoButtonStyle(CameraVideoButton button, float scale) {
        this.button = button;
        Context context = button.getContext();
        this.outerRadius = ((float) DimenUtils.dipToPx(context, 28.0f * scale));
        this.strokeWidth = ((float) DimenUtils.dipToPx(context, 4.0f * scale));
        this.outerSize = ((float) DimenUtils.dipToPx(context, 45.0f * scale));
        this.innerSize = ((float) DimenUtils.dipToPx(context, 39.0f * scale));
        this.shadowColor = Color.parseColor("#60000000");
        this.backgroundColor = Color.parseColor("#99000000");
        this.highlightColor = Color.parseColor("#80FFFFFF");
        // Here 4dp is converted to pixels first and then multiplied by scale, so the result can be
        // fractional. In the fields above, scale is applied before the integer conversion instead.
        this.shadowOffset = ((float) DimenUtils.dipToPx(context, 4.0f)) * scale;
        this.startAngle = 0.0f;
        this.strokeOffset = ((float) DimenUtils.dipToPx(context, (float) 2)) * scale;
        this.borderColor = Color.parseColor("#60000000");
    }
}
