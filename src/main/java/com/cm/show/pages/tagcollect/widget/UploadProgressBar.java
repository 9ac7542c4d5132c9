package com.cm.show.pages.tagcollect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Flat progress bar of an upload row: the left part, as wide as the progress (0 to 100) of the
 * view's width, is filled.
 */
public class UploadProgressBar extends View {
    private final Paint paint = new Paint();
    private int progress;

    public UploadProgressBar(Context context) {
        this(context, null);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setColor(Color.parseColor("#FF7129"));
    }

    /**
     * @param progress filled part in percent; values outside 0 to 100 are clamped.
     */
    public void setWidth(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * this.progress / 100f, getHeight(), this.paint);
    }
}
