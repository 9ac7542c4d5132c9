/*
 * Holds the pixel sizes and colors that RecordButton draws with. resetSizes rebuilds the base
 * sizes from resources and fixed dp amounts, and scale multiplies them starting from that base.
 * The stored sizes therefore always reflect only the latest scale factor.
 */
package com.cm.show.ui.act.camera;

import android.content.Context;
import android.graphics.Color;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

final class RecordButtonSizes {
    final float midButtonSize;
    final int pressedAccentColor;
    final int grayColor;
    final int pressedColor;
    final int mainColor;
    final int accentColor;
    float circleSize;
    float ringSize;
    float baseSize;
    float halfDiagonalSize;
    float diagonalSize;
    float cornerOffset;
    float squareSize;
    float cornerRadius;
    float smallCircleSize;
    float iconMaxSize;
    float iconSize;
    final RecordButton button;

    RecordButtonSizes(RecordButton recordButton) {
        this.button = recordButton;
        // Must be read before resetSizes runs, because resetSizes copies it into baseSize.
        midButtonSize = this.button.getResources().getDimension(R.dimen.camera_mid_button_size);
        resetSizes();
        this.mainColor = this.button.getResources().getColor(R.color.shine_yellow);
        this.accentColor = Color.parseColor("#F1543D");
        this.grayColor = Color.parseColor("#E5E5E5");
        this.pressedColor = Color.parseColor("#CC5926");
        this.pressedAccentColor = Color.parseColor("#C04133");
    }

    public final void scale(float f) {
        // Resetting first keeps factors from compounding: calling scale(0.75) twice leaves sizes
        // at 0.75, not 0.5625.
        resetSizes();
        this.baseSize *= f;
        this.ringSize *= f;
        this.circleSize *= f;
        this.smallCircleSize *= f;
        this.squareSize *= f;
        this.cornerRadius *= f;
        this.iconSize *= f;
        this.iconMaxSize *= f;
        this.halfDiagonalSize *= f;
        this.diagonalSize *= f;
        this.cornerOffset *= f;
    }

    // Restores the unscaled sizes
    private void resetSizes() {
        Context context = this.button.getContext();
        this.baseSize = this.midButtonSize;
        this.ringSize = (float) DimenUtils.dipToPx(context, 72.0f);
        this.circleSize = (float) DimenUtils.dipToPx(context, 66.0f);
        this.smallCircleSize = (float) DimenUtils.dipToPx(context, 64.0f);
        this.squareSize = (float) DimenUtils.dipToPx(context, 30.0f);
        this.cornerRadius = (float) DimenUtils.dipToPx(context, 6.0f);
        this.iconSize = (float) DimenUtils.dipToPx(context, 50.0f);
        this.iconMaxSize = this.iconSize * 1.1f;
        // Side of a square whose diagonal is 80 percent of the inner circle's diameter. For a 66
        // dp circle this is about 37.3 dp.
        this.diagonalSize = (float) (Math.sqrt(2.0d) * (this.circleSize / 2.0f * 0.8f));
        this.halfDiagonalSize = this.diagonalSize / 2.0f;
        // Half the diagonal of a squareSize square, which is the distance from its center to a
        // corner. For 30 dp this is about 21.2 dp.
        this.cornerOffset = (float) (Math.sqrt(2.0d) / 2.0d * this.squareSize);
    }
}
