/*
 * Draws a horizontal recording progress bar that fills from the left as time passes, measured from
 * recordStartTime. It schedules its own redraws until the elapsed time passes the maximum record
 * length, and then calls the finish listener instead of requesting another frame. Nothing is drawn
 * while stopped is true, which is its starting value. stop() hides the view and sets stopped
 * again.
 */
package com.cm.show.ui.act.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.cm.show.ui.ShineUIHelper;

public class CameraProgressBar extends View {
    private static final String TAG;

    public long recordStartTime;
    public float progress;
    public OnRecordFinishListener recordFinishListener;
    public boolean stopped = true;
    private final int backgroundColor = Color.parseColor("#4C000000");
    private final int progressColor = Color.parseColor("#CCFF7129");
    private Paint paint;
    private long maxMillis;

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    static {
        TAG = CameraProgressBar.class.getSimpleName();
    }

    public CameraProgressBar(Context context) {
        this(context, null);
    }

    public CameraProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        // Read only here, so a changed cloud setting affects only bars created after the change.
        maxMillis = CameraUtils.getMaxRecordMillis();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!stopped) {
            int width = getWidth();
            int height = getHeight();
            paint.setColor(backgroundColor);
            canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, paint);
            paint.setColor(progressColor);
            // Uses the progress from the previous frame, so the bar trails the time computed below
            // by one frame. For example, width 400 and progress 0.25 give a 100 px bar.
            canvas.drawRect(0.0f, 0.0f, (float) ((int) (((float) width) * progress)), (float) height, paint);
            // Elapsed share of the limit: 2500 ms into a 10000 ms limit gives 0.25.
            progress = (((float) (SystemClock.uptimeMillis() - recordStartTime)) * 1.0f) / ((float) maxMillis);
            // Once progress passes 1.0, no new frame is requested and the bar stays at full width.
            if (Float.compare(progress, 1.0f) > 0) {
                if (recordFinishListener != null) {
                    recordFinishListener.onRecordFinish();
                }
            } else {
                invalidate();
            }
        }
    }

    public final void stop() {
        ShineUIHelper.setVisibility(this, 4);
        stopped = true;
    }

    public void setOnRecordFinishLiestenr(OnRecordFinishListener recordFinishListener) {
        this.recordFinishListener = recordFinishListener;
    }

    public int getRecordLength() {
        // Whole seconds recorded, truncated toward zero. A 10000 ms limit at progress 0.73 gives
        // 7.3, which is returned as 7.
        return (int) ((((float) maxMillis) * this.progress) / 1000.0f);
    }
}
