// Stand-in for the SenseTime mobile SDK (com.sensetime.stmobileapi.STMobile106), a native face
// tracker no registry serves: one tracked face, its box and its 106 key points in frame pixels.
package com.sensetime.stmobileapi;

import android.graphics.PointF;
import android.graphics.Rect;

public class STMobile106 {
    private final Rect rect;
    private final PointF[] points;

    public STMobile106(Rect rect, PointF[] points) {
        this.rect = rect;
        this.points = points;
    }

    public Rect getRect() {
        return rect;
    }

    public PointF[] getPointsArray() {
        return points;
    }
}
