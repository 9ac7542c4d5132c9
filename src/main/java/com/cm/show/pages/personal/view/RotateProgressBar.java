/*
 * Draws its drawable stretched to the view's size and rotated by degree around the centre.
 * setDegree stores the angle and invalidates, so each call redraws once at the new angle; while
 * the drawable is null only the rotation is set up.
 */
package com.cm.show.pages.personal.view;

import android.graphics.Canvas;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class RotateProgressBar extends View {

    public RotateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Drawable drawable;

    private int width;
    private int height;
    private int degree;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();
        // save and restore keep the rotation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.rotate(degree, width / 2, height / 2);
        if (null != drawable) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        canvas.restore();
    }

    public void setDegree(int degree) {
        this.degree = degree;
        invalidate();
    }
}
