/*
 * Overlay that dims the whole view except a centred circle, whose radius is 40% of the shorter
 * side, and outlines that circle in yellow at 3 px. When it has the same size as a
 * CropRoundImageView, the circle's diameter equals that view's cropSize.
 */
package com.cm.show.pages.login.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class CropRoundView extends View {
    private float radius;
    private Paint paint = new Paint();
    private Context context;

    public CropRoundView(Context context) {
        this(context, null);
    }

    public CropRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropRoundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public float getRadius() {
        return radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        Path path = new Path();
        Rect rect = new Rect();
        int width = getWidth();
        int height = getHeight();

        // Recomputed on every draw, so getRadius returns 0 until the first onDraw.
        radius = Math.min(width, height) * 0.4f;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setARGB(125, 50, 50, 50);
        paint.setStrokeWidth(1);

        getDrawingRect(rect);

        path.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        // Below API 18, clipPath is not supported on a hardware-accelerated canvas. The view
        // therefore switches itself to a software layer and skips the clip for the current frame;
        // later software frames apply it.
        if (Build.VERSION.SDK_INT < 18) {
            if(canvas.isHardwareAccelerated()) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            if (!canvas.isHardwareAccelerated()) {
                canvas.clipPath(path, Region.Op.DIFFERENCE);
            }
        }
        else {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
        }
        // Because of the DIFFERENCE clip, this fill covers everything except the circle.
        canvas.drawRect(rect, paint);
        // Restoring drops the clip before the outline is stroked, so the full ring is drawn.
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(3);
        canvas.drawPath(path, paint);
    }
}
