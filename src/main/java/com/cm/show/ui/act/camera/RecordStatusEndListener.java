/*
 * When its animation ends, sets the button's status field directly to 2, the stop-square look
 * whose taps call onPressEnd, and posts a redraw.
 */
package com.cm.show.ui.act.camera;

import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class RecordStatusEndListener extends ShineUIHelper.SimpleAnimationListener {
    final RecordButton button;

    RecordStatusEndListener(RecordButton recordButton) {
        this.button = recordButton;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.button.status = (byte) 2;
        this.button.postInvalidate();
    }
}
