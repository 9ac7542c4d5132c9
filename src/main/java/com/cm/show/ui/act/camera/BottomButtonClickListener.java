/*
 * Turns RecordButton taps into recording state on a CameraBottomButtonLayout and passes byte codes
 * 1, 2 or 6 to its click listener when one is set. A false return makes the button redraw itself
 * unpressed.
 */
package com.cm.show.ui.act.camera;

import android.os.SystemClock;

final class BottomButtonClickListener implements RecordButton.OnClickButtonListener {
    final CameraBottomButtonLayout layout;

    BottomButtonClickListener(CameraBottomButtonLayout cameraBottomButtonLayout) {
        this.layout = cameraBottomButtonLayout;
    }

    @Override
    public final boolean onPressStart() {
        if (!this.layout.canRecord) {
            return false;
        }
        // Stored on the uptime clock so that onPressEnd can measure how long recording has run.
        this.layout.recordStartTime = SystemClock.uptimeMillis();
        this.layout.setStatus((byte) 4);
        if (this.layout.clickComponentListener != null) {
            this.layout.clickComponentListener.onComponentClick((byte) 1);
        }
        return true;
    }

    @Override
    public final boolean onPressEnd() {
        // Taps within one second of the start are refused. A start at 5000 ms and a tap at 5800 ms
        // give 800, so nothing is sent.
        if (SystemClock.uptimeMillis() - this.layout.recordStartTime <= 1000L || this.layout.clickComponentListener == null) {
            return false;
        }
        this.layout.clickComponentListener.onComponentClick((byte) 2);
        return true;
    }

    @Override
    public final boolean onUploadTap() {
        if (this.layout.clickComponentListener != null) {
            this.layout.clickComponentListener.onComponentClick((byte) 6);
        }
        return true;
    }
}
