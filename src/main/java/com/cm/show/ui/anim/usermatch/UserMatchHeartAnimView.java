/*
 * Draws a heart drawable centered horizontally on the bottom edge. While progress is strictly
 * between 0 and 1, it floats copies of the heart upward; otherwise one heart is drawn tilted by
 * initialRotation. Each animated step draws the base heart tilted by rotationAngle plus a copy
 * that rises by offsetY, swings sideways by up to half of offsetX, shrinks and fades. At every
 * step change, advanceRotation draws a fresh random rotation and offsets, and the copy uses the
 * rotation from the step before. onMeasure can shrink heartWidth and heartHeight, and onDraw then
 * uses the new values.
 */
package com.cm.show.ui.anim.usermatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cm.common.util.bitmap.SocialBitmapSize;
import com.cm.common.util.bitmap.SocialBitmapUtils;
import com.cmcm.shine.R;

import java.util.Random;

public final class UserMatchHeartAnimView extends View {
    private Drawable heartDrawable;
    private int heartHeight;
    private int heartWidth;
    private float initialRotation;
    private float lastStep;
    private float offsetX;
    private float offsetY;
    private int maxOffsetX, minOffsetX;
    private int maxOffsetY, minOffsetY;
    private Random random;
    private float previousRotation;
    private float progress;
    private float rotationAngle;

    public UserMatchHeartAnimView(Context context) {
        this(context, null);
    }

    public UserMatchHeartAnimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UserMatchHeartAnimView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.minOffsetX = DimenUtils.dipToPx(context, 10.0f);
        this.maxOffsetX = DimenUtils.dipToPx(context, 50.0f);
        this.minOffsetY = DimenUtils.dipToPx(context, 10.0f);
        this.maxOffsetY = DimenUtils.dipToPx(context, 30.0f);
        this.random = new Random();
        this.heartDrawable = context.getResources().getDrawable(R.drawable.user_match_anim_icon_heart);
        this.heartWidth = this.heartDrawable.getIntrinsicWidth();
        this.heartHeight = this.heartDrawable.getIntrinsicHeight();
        // initialRotation is a random whole number of degrees from 10 to 44, given a random sign.
        this.initialRotation = (float) randomInt(10, 45);
        this.initialRotation = (this.random.nextBoolean() ? 1.0f : -1.0f) * this.initialRotation;
        // Seeds rotationAngle and the offsets, with the rotation negated for direction 1.
        // previousRotation ends at 0, so the first floating copy is drawn untilted.
        advanceRotation(1);
        this.previousRotation = 0.0f;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        // Without an EXACTLY spec, the size is the natural heart size plus the largest drift
        // offsets. For example, a 40x36 heart with offsets 50 and 30 measures 90x66.
        int measuredWidth = this.maxOffsetX + this.heartWidth;
        int measuredHeight = this.maxOffsetY + this.heartHeight;
        if (MeasureSpec.EXACTLY == mode || MeasureSpec.EXACTLY == mode2) {
            // With either dimension EXACTLY, the heart is fitted into the spec minus the offsets.
            // The fitted size replaces heartWidth and heartHeight only if the total fits the spec,
            // and that change persists into later measures and draws.
            SocialBitmapSize fitInside = SocialBitmapUtils.fitInside(new SocialBitmapSize(this.heartWidth, this.heartHeight), new SocialBitmapSize(size - this.maxOffsetX, size2 - this.maxOffsetY));
            if (fitInside != null) {
                measuredWidth = this.maxOffsetX + fitInside.width;
                measuredHeight = this.maxOffsetY + fitInside.height;
                if (measuredWidth > size || measuredHeight > size2) {
                    measuredWidth = this.maxOffsetX + this.heartWidth;
                    measuredHeight = this.maxOffsetY + this.heartHeight;
                } else {
                    this.heartWidth = fitInside.width;
                    this.heartHeight = fitInside.height;
                }
            }
        }
        // Non-exact dimensions take the computed size; exact ones keep the spec size.
        if (MeasureSpec.EXACTLY != mode) {
            size = measuredWidth;
        }
        if (MeasureSpec.EXACTLY != mode2) {
            size2 = measuredHeight;
        }
        setMeasuredDimension(size, size2);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            boolean animating;
            int left = (int) (((float) (width - this.heartWidth)) / 2.0f);
            // The heart rests on the bottom edge, so rising copies use the offset room above it.
            int top = height - this.heartHeight;
            if (Float.compare(this.progress, 0.0f) > 0 && Float.compare(this.progress, 1.0f) < 0) {
                animating = true;
            } else if (this.lastStep != 0.0f) {
                this.lastStep = 0.0f;
                animating = false;
            } else {
                animating = false;
            }
            if (animating) {
                // The progress is split into six steps; each step floats one heart up while it fades and shrinks
                int step = (int) (this.progress / 0.16666667f);
                // Example: progress 0.4 gives step 2, direction -1, stepProgress about 0.067, rise
                // and swing 0.4, and scale 0.6. The copy is drawn at 60% size with alpha 153,
                // shifted left by 0.4 of offsetX.
                int direction = step % 2 == 0 ? -1 : 1;
                float stepProgress = this.progress - (0.16666667f * ((float) step));
                float rise = stepProgress / 0.16666667f;
                float scale = 1.0f - rise;
                // Swing climbs with rise to 0.5 at mid-step, then falls as 1 - rise back to 0, so
                // the copy drifts out and back.
                float swing = Float.compare(stepProgress, 0.083333336f) < 0 ? rise : 1.0f - (stepProgress / 0.16666667f);
                // On a new step, advanceRotation saves the old angle as previousRotation and draws
                // a new one with the sign opposite to direction.
                if (((float) step) != this.lastStep) {
                    this.lastStep = (float) step;
                    advanceRotation(direction);
                }
                // During the last step (index 5) the base heart is omitted, leaving only the
                // fading copy.
                if (this.lastStep != 5.0f) {
                    // Alpha is reset because the single drawable is shared and still holds the
                    // alpha set for the previous copy.
                    this.heartDrawable.setAlpha(255);
                    drawRotated(canvas, this.heartDrawable, left, top, this.heartWidth, this.heartHeight, 360.0f - this.rotationAngle);
                }
                int movedLeft = (int) (((float) left) + ((this.offsetX * swing) * ((float) direction)));
                int movedTop = (int) (((float) top) - (this.offsetY * rise));
                int scaledWidth = (int) (((float) this.heartWidth) * scale);
                int scaledHeight = (int) (((float) this.heartHeight) * scale);
                this.heartDrawable.setAlpha((int) (255.0f * scale));
                drawRotated(canvas, this.heartDrawable, movedLeft, movedTop, scaledWidth, scaledHeight, 360.0f + (this.previousRotation * ((float) direction)));
            } else {
                this.heartDrawable.setAlpha(255);
                drawRotated(canvas, this.heartDrawable, left, top, this.heartWidth, this.heartHeight, 360.0f + this.initialRotation);
            }
        }
    }

    /**
     * Rotates the canvas about the bounds' center and restores it afterwards, so the rotation does
     * not carry into later draws.
     */
    private static void drawRotated(Canvas canvas, Drawable drawable, int left, int top, int width, int height, float degrees) {
        drawable.setBounds(left, top, left + width, top + height);
        canvas.save();
        canvas.rotate(degrees, ((float) left) + (((float) width) / 2.0f), ((float) top) + (((float) height) / 2.0f));
        drawable.draw(canvas);
        canvas.restore();
    }

    private void advanceRotation(int direction) {
        this.previousRotation = this.rotationAngle;
        getRandomData();
        this.rotationAngle *= (float) (direction * -1);
    }

    private void getRandomData() {
        this.rotationAngle = (float) randomInt(10, 45);
        this.offsetX = (float) randomInt(this.minOffsetX, this.maxOffsetX);
        this.offsetY = (float) randomInt(this.minOffsetY, this.maxOffsetY);
    }

    private int randomInt(int min, int max) {
        // Returns a value from min to max - 1; max must exceed min, because Random.nextInt rejects
        // a bound of zero or less.
        return this.random.nextInt(max - min) + min;
    }
}
