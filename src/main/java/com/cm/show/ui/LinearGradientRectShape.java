/*
 * Shape that fills its full bounds with a two-color linear gradient, either top to bottom or
 * across. It draws with its own paint and ignores the one passed in. Nothing is drawn while either
 * side is zero or less.
 */
package com.cm.show.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.shapes.Shape;

public final class LinearGradientRectShape extends Shape {
    private Gravity gravity;
    private int startColor;
    private int endColor;

    private Paint paint;

    public LinearGradientRectShape(Gravity gravity, int startColor, int endColor) {
        this.gravity = gravity;
        this.startColor = startColor;
        this.endColor = endColor;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        float width = getWidth();
        float height = getHeight();

        // A zero-sized shape returns before any shader is built.
        if (Float.compare(width, 0.0f) <= 0 || Float.compare(height, 0.0f) <= 0) {
            return;
        }

        width = getWidth();
        height = getHeight();
        Shader shader = null;

        switch (gravity) {
            // VERTICAL runs down the center line, from startColor at the top to endColor at the
            // bottom; CLAMP holds the end colors past the edges.
            case VERTICAL:
                float xM = width / 2.0f;
                shader = new LinearGradient(xM, 0.0f, xM, height, startColor,
                        endColor, Shader.TileMode.CLAMP);
                break;
            case HORIZONTAL:
                // HORIZONTAL starts at the right edge, so startColor is on the right and endColor
                // on the left.
                float yM = height / 2.0f;
                shader = new LinearGradient(width, yM, 0.0f, yM, startColor,
                        endColor, Shader.TileMode.CLAMP);
                break;
            default:
                break;
        }

        if (shader != null) {
            // A new shader is built on every draw, so a size change is picked up without caching.
            this.paint.setShader(shader);
            canvas.drawRect(0, 0, width, height, this.paint);
        }
    }

    public static enum Gravity {
        VERTICAL, HORIZONTAL;
    }
}
