/*
 * Draws a single bird icon, chosen by a styled direction attribute, scaled to fit the view inside
 * a small padding margin. Both measuring and drawing size the icon by passing its intrinsic
 * dimensions to SocialBitmapUtils.fitInside. While rotationPhase lies strictly between 0 and 1,
 * the icon is drawn shaking sideways and tilted about its center; otherwise it is drawn centered
 * and upright.
 */
package com.cm.show.ui.anim.usermatch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cm.common.common.DimenUtils;
import com.cm.common.util.bitmap.SocialBitmapSize;
import com.cm.common.util.bitmap.SocialBitmapUtils;
import com.cmcm.shine.R;

public final class UserMatchBirdAnimView extends View {
    private int birdDirection;
    private Drawable icon;
    private int padding;
    private float rotationPhase;

    public UserMatchBirdAnimView(Context context) {
        this(context, null);
    }

    public UserMatchBirdAnimView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public UserMatchBirdAnimView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, com.cmcm.shine.R.styleable.UserMatchBird);
        // Attribute index 0 of the UserMatchBird styleable holds the direction, defaulting to 0
        // when absent.
        this.birdDirection = obtainStyledAttributes.getInt(0, 0);
        obtainStyledAttributes.recycle();
        // Padding is kept free around the icon in both measuring and drawing, and the shake moves
        // the icon by at most half of it.
        this.padding = DimenUtils.dipToPx(context, 6.0f);
        int iconRes;
        // Direction 1 picks the left-facing icon and 2 the right-facing one. Any other value
        // returns early with icon still null, so the view measures by default and draws nothing.
        switch (this.birdDirection) {
            case 1:
                iconRes = R.drawable.user_match_anim_icon_bird_left;
                break;
            case 2:
                iconRes = R.drawable.user_match_anim_icon_bird_right;
                break;
            default:
                return;
        }
        this.icon = context.getResources().getDrawable(iconRes);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.icon == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        SocialBitmapSize fitInside = SocialBitmapUtils.fitInside(new SocialBitmapSize(this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight()), new SocialBitmapSize(size, size2));
        // A null fit falls back to the default measurement. If both specs are EXACTLY, the spec
        // sizes are used as given; otherwise the size is the fitted icon plus padding.
        if (fitInside == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (MeasureSpec.EXACTLY == mode && MeasureSpec.EXACTLY == mode2) {
            setMeasuredDimension(size, size2);
        } else {
            setMeasuredDimension(fitInside.width + this.padding, fitInside.height + this.padding);
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.icon != null) {
            float angle;
            int width = getWidth();
            int height = getHeight();
            if (width > 0 && height > 0) {
                // The icon is fitted into the view minus padding, which leaves slack for the
                // sideways shake.
                SocialBitmapSize fitInside = SocialBitmapUtils.fitInside(new SocialBitmapSize(this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight()), new SocialBitmapSize(width - this.padding, height - this.padding));
                if (fitInside != null) {
                    int drawLeft;
                    int drawTop;
                    int centerLeft = (width - fitInside.width) / 2;
                    int centerTop = (height - fitInside.height) / 2;
                    // A phase at or below 0, or at or above 1, means no animation: angle 0 and the
                    // centered position.
                    if (Float.compare(this.rotationPhase, 0.0f) <= 0 || Float.compare(this.rotationPhase, 1.0f) >= 0) {
                        angle = 0.0f;
                        drawLeft = centerLeft;
                        drawTop = centerTop;
                    } else {
                        // Shake sideways and tilt in steps of 1/30 of the phase, alternating direction
                        int step = (int) (this.rotationPhase / 0.033333335f);
                        int direction = step % 2 == 0 ? -1 : 1;
                        float swing = this.rotationPhase - (0.033333335f * ((float) step));
                        // Example for phase 0.04: step 1, direction +1, remainder about 0.0067,
                        // which is under half a step, so swing is 0.2. The icon shifts right by
                        // 0.2 of padding and tilts to 362 degrees. Swing peaks at 0.5 mid-step and
                        // then returns to 0.
                        swing = Float.compare(swing, 0.016666668f) < 0 ? swing / 0.033333335f : 1.0f - (swing / 0.033333335f);
                        drawLeft = (int) (((float) centerLeft) + (((float) (direction * this.padding)) * swing));
                        // Adding 360 leaves the visible tilt unchanged but keeps the angle
                        // non-zero, so every shaking frame takes the rotated branch below.
                        angle = (((float) direction) * (10.0f * swing)) + 360.0f;
                        drawTop = centerTop;
                    }
                    this.icon.setBounds(drawLeft, drawTop, fitInside.width + drawLeft, fitInside.height + drawTop);
                    // Only the idle case skips the save, rotate and restore.
                    if (Float.compare(angle, 0.0f) != 0) {
                        canvas.save();
                        canvas.rotate(angle, ((float) drawLeft) + (((float) fitInside.width) / 2.0f), ((float) drawTop) + (((float) fitInside.height) / 2.0f));
                        this.icon.draw(canvas);
                        canvas.restore();
                        // Returning after restore keeps the icon from being drawn a second time
                        // without rotation.
                        return;
                    }
                    this.icon.draw(canvas);
                }
            }
        }
    }
}
