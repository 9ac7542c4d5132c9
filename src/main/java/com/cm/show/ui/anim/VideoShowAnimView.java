/*
 * View that, while visible and idle, paints a solid colour and swallows all touches. While
 * animating, it draws circles in the colors array growing from a point near the bottom centre,
 * each starting 0.15 of progress after the previous one, with a rotating drawable shrinking on
 * top. onAnimationEnd resets animating, progress and rotation. All animation callbacks are
 * forwarded to the listener set by setAnimListener.
 */
package com.cm.show.ui.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

public class VideoShowAnimView extends View implements Animation.AnimationListener {
    private Animation.AnimationListener listener;
    private long duration;
    private int size;
    private int color;
    /**
     * One circle colour per step, drawn in order so later colours paint over earlier ones.
     */
    private int[] colors;
    /**
     * Animation position. At 0 only the spinner is drawn; larger values grow the circles and
     * shrink the spinner.
     */
    private float progress;
    private Paint paint;
    private Drawable drawable;
    /**
     * Tracks whether the last setVisibility call passed VISIBLE; onTouchEvent consumes every touch
     * while it is set.
     */
    private boolean visible;
    private boolean animating;
    /**
     * Spinner angle in degrees, carried from one draw to the next.
     */
    private int rotation;

    public VideoShowAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.visible = getVisibility() == VISIBLE;
    }

    @Override
    public void setVisibility(int visibility) {
        boolean z;
        if (visibility == VISIBLE) {
            z = true;
        } else {
            z = false;
        }
        this.visible = z;
        super.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.visible) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() == VISIBLE) {
            if (!this.animating) {
                canvas.drawARGB(Color.alpha(this.color), Color.red(this.color), Color.green(this.color), Color.blue(this.color));
            } else if (Float.compare(this.progress, 0.0f) > 0) {
                int width = getWidth();
                int height = getHeight();
                float spanX = ((float) width) / 2.0f;
                // Circles centre at half the width, half a spinner size above the bottom edge.
                float spanY = ((float) height) - (((float) this.size) / 2.0f);
                // Example: 3 colours give a divisor of 1 - 0.3 = 0.7. The last circle starts at
                // 0.3, so at progress 1 its radius is 0.7 * maxRadius, exactly the distance to the
                // corner.
                int steps = this.colors.length;
                // Circles start 0.15 apart; the last one must still reach the farthest corner
                float maxRadius = (float) (Math.sqrt((double) ((spanX * spanX) + (spanY * spanY))) / ((double) (1.0f - ((((float) (steps - 1)) * 0.15f) * 1.0f))));
                this.paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < steps; i++) {
                    float stepProgress = i == 0 ? 0.0f : ((float) i) * (0.15f * 1.0f);
                    // Steps start in order, so the first step not yet started ends the loop.
                    if (Float.compare(this.progress, stepProgress) <= 0) {
                        break;
                    }
                    float radius = (this.progress - stepProgress) * maxRadius;
                    this.paint.setColor(this.colors[i]);
                    canvas.drawCircle(spanX, spanY, radius, this.paint);
                }
                drawSpinner(canvas);
            } else {
                drawSpinner(canvas);
            }
        }
    }

    private void drawSpinner(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The spinner shrinks linearly from size to nothing as progress goes from 0 to 1.
        int spinnerSize = (int) (((float) this.size) * (1.0f - this.progress));
        int offsetX = (width - spinnerSize) / 2;
        // A top edge of height - size*(2 - progress)/2 keeps the spinner centred on height -
        // size/2. At progress 0 it spans from height - size to height.
        int offsetY = (int) ((((float) height) - ((((float) this.size) * (2.0f - this.progress)) / 2.0f)) - 0.0f);
        this.drawable.setBounds(offsetX, offsetY, offsetX + spinnerSize, offsetY + spinnerSize);
        canvas.save();
        float angle = 180.0f * this.progress;
        int pivotX = width / 2;
        int pivotY = height - this.size / 2;
        // Each draw adds 180 * progress degrees, so the spin speeds up as progress grows and
        // depends on how often the view draws. The modulo below keeps the stored angle under 360.
        this.rotation = (int) (angle + this.rotation);
        canvas.rotate(this.rotation, pivotX, pivotY);
        this.rotation %= 360;
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (this.listener != null) {
            this.listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the first end after animating resets the state; the listener is notified either
        // way.
        if (this.animating) {
            this.animating = false;
            this.progress = 0.0f;
            this.rotation = 0;
            invalidate();
        }
        if (this.listener != null) {
            this.listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        if (this.listener != null) {
            this.listener.onAnimationRepeat(animation);
        }
    }

    public void setAnimDuration(long duration) {
        this.duration = duration;
    }

    public void setAnimListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }
}
