/*
 * Touch handler that calls hideInput and hides the input shadow on every touch.
 */
package com.cm.show.pages.detail;

import android.view.MotionEvent;
import android.view.View;

final class DetailTouchListener implements View.OnTouchListener {
    final DetailActivity activity;

    DetailTouchListener(DetailActivity a) {
        activity = a;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.hideInput();
        activity.inputShadow.setVisibility(View.GONE);
        // Returning true consumes every touch, so the view does no further handling of it.
        return true;
    }
}
