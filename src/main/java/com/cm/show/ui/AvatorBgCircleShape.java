/*
 * Shape that fills a centered circle in its own color, ignoring the paint passed to draw.
 */
package com.cm.show.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class AvatorBgCircleShape extends Shape {
    private Paint  circlePaint;
    public AvatorBgCircleShape(int circleColor) {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
    }
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float width = getWidth();
        float height = getHeight();
        // The radius is half the shorter side; for 100 by 60 the circle has radius 30 at (50, 30).
        canvas.drawCircle(width/2, height/2, Math.min(width, height)/2, circlePaint);
    }
}
