/*
 * Per-view touch state for CropImageView: whether a touch is in progress, the last event position,
 * and the receiving listener.
 */
package com.cm.show.pages.login.select;

import android.graphics.PointF;

public class TouchEventDetector {
    boolean touching = false;

    PointF lastPoint = new PointF(0,0);

    TouchEventDetector$TouchEventListener listener;
}
