/*
 * Forwards every touch on the view it is attached to into the activity's gesture detector, where
 * taps and flings are handled, and hides the keyboard. It returns true so the view keeps receiving
 * the rest of each gesture.
 */
package com.cm.show.pages.photo.camera;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听.
 */
final class CameraTouchListener implements View.OnTouchListener {

    /**
     * Host Activity.
     */
    final CameraActivity activity;

    /**
     * 构造函数.
     * @param aActivity Host Activity
     */
    CameraTouchListener(final CameraActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        activity.hideKeyboard();
        return true;
    }
}
