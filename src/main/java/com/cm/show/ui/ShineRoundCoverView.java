/*
 * Paints the four corners of the view in coverColor. Each corner is filled between the corner
 * point and a quarter circle of coverRadius. Placed over an image, this makes the image look
 * rounded when the cover color matches what lies behind it. The setters store a new radius or
 * color and request a redraw.
 */
package com.cm.show.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.cmcm.shine.R;

/**
 * @description : 遮住图片的四个角
 */

public final class ShineRoundCoverView extends View {
    private Paint    paint;

    private float    coverRadius;
    
    private int      coverColor;

    public ShineRoundCoverView(Context context) {
        super(context, null, 0);
        
        // No AttributeSet is passed, so the view's own XML attributes are not read here. The zero
        // fallbacks mean nothing is drawn until setCoverRadius gives a positive radius, unless the
        // styled attributes supply one.
        TypedArray type = context.obtainStyledAttributes(null, R.styleable.ShineRoundCoverView);
        coverRadius = type.getDimension(0, 0);
        coverColor = type.getColor(1, 0);
        type.recycle();
        
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public final void setCoverRadius(float radius) {
        coverRadius = radius;
        // postInvalidate is used, so these setters may also be called off the UI thread.
        postInvalidate();
    }
    
    public final void setCoverColor(int color) {
        coverColor = color;
        postInvalidate();
    }
    
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        
        float diameter = 2 * coverRadius;
        // A radius of zero or less draws nothing.
        if (Float.compare(coverRadius, 0f) <= 0) {
            return;
        }
        
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <=0) {
            return;
        }
        
        paint.setColor(coverColor);

        float startX = 0;
        float startY = 0;
        // Each corner uses the bounding box of a full circle with that radius, set flush in the
        // corner. The path then goes from the corner along one edge, around a quarter of the
        // circle, and closes back to the corner.
        RectF oval = new RectF(startX, startY, startX + diameter, startY + diameter);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(startX, startY + coverRadius);
        path.arcTo(oval, 180, 90);
        path.close();
        canvas.drawPath(path, paint);

        // Example: width 100 and radius 10 give an oval spanning x 80 to 100. The path runs from
        // (100,0) to (90,0), then arcs from 270 degrees through 90 degrees to (100,10).
        startX = width - diameter;
        startY = 0;
        oval = new RectF(startX, startY, startX + diameter, startY + diameter);
        path = new Path();
        path.moveTo(startX + diameter, startY);
        path.lineTo(startX + diameter - coverRadius, startY);
        path.arcTo(oval, 270, 90);
        path.close();
        canvas.drawPath(path, paint);
        
        startX = width - diameter;
        // The bottom corners offset from the height the same way. A radius over half the width or
        // height makes the opposite corners overlap.
        startY = height -diameter;
        oval = new RectF(startX, startY, startX + diameter, startY + diameter);
        path = new Path();
        path.moveTo(startX + diameter, startY + diameter);
        path.lineTo(startX + diameter, startY + diameter - coverRadius);
        path.arcTo(oval, 0, 90);
        path.close();
        canvas.drawPath(path, paint);
        
        startX = 0;
        startY = height -diameter;
        oval = new RectF(startX, startY, startX + diameter, startY + diameter);
        path = new Path();
        path.moveTo(startX, startY + diameter);
        path.lineTo(startX + coverRadius, startY + diameter);
        path.arcTo(oval, 90, 90);
        path.close();
        canvas.drawPath(path, paint);
    }
}
