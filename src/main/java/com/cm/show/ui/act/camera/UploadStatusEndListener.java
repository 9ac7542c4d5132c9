/*
 * When its animation ends, sets the button to status 4, the upload-icon look whose taps call
 * onUploadTap, and posts a redraw to show it.
 */
package com.cm.show.ui.act.camera;

import android.view.animation.Animation;

import com.cm.show.ui.ShineUIHelper;

final class UploadStatusEndListener extends ShineUIHelper.SimpleAnimationListener {
    final RecordButton button;

    UploadStatusEndListener(RecordButton recordButton) {
        this.button = recordButton;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.button.status = (byte) 4;
        this.button.postInvalidate();
    }
}
