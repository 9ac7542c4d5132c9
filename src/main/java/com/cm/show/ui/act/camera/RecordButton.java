/*
 * Custom-drawn round record button whose drawing and touch handling depend on a status byte.
 * Status 0 is stacked circles, 1 and 3 are animated steps driven by progress, 2 shows a rounded
 * stop square and 4 shows an upload icon. The animation and listener classes in this package write
 * progress and status and post redraws, and onDraw reads both on each frame. Touches are acted on
 * only in statuses 0, 2 and 4, where a completed tap calls onPressStart, onPressEnd or
 * onUploadTap. All geometry comes from a RecordButtonSizes object that onMeasure rescales to fit
 * the view.
 */
package com.cm.show.ui.act.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cmcm.shine.R;

public class RecordButton extends View {
    private static final String TAG;
    /**
     * Animation position from 0 to 1, set by RecordGrowAnimation and RecordProgressAnimation and
     * read by onDraw in statuses 1 and 3.
     */
    float progress;
    public OnClickButtonListener clickListener;
    /**
     * Chooses the drawing branch and which touch callback fires. Values outside 0 to 4 draw
     * nothing.
     */
    byte status;
    private RecordButtonSizes sizes;
    private Paint paint;
    /**
     * When false, onTouchEvent consumes every event without reacting.
     */
    private boolean clickable;
    /**
     * True from a touch down until its up, unless a move leaves the bounds or the gesture is
     * cancelled. While set, the darker pressed colors are used.
     */
    private boolean pressed;

    public interface OnClickButtonListener {
        boolean onPressStart();

        boolean onPressEnd();

        boolean onUploadTap();
    }

    public static class RecordButtonStatus {
    }

    static {
        TAG = RecordButton.class.getSimpleName();
    }

    public RecordButton(Context context) {
        this(context, null, 0);
    }

    /**
     * Starts in status 0 and accepting touches.
     */
    private RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.status = (byte) 0;
        this.clickable = true;
        this.paint = new Paint(1);
        this.sizes = new RecordButtonSizes(this);
    }

    public void setOnClickButtonListener(OnClickButtonListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setStatus(byte bstat) {
        this.status = bstat;
        postInvalidate();
    }

    /**
     * Only stores the flag that onTouchEvent checks. The View's own clickable state is not
     * changed.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        // Sizes are designed for a midButtonSize square. A smaller side shrinks every size by the
        // same factor, while a larger side never enlarges them. For example, midButtonSize 200 px
        // in a 150 px view gives a factor of 0.75.
        int viewLen = Math.min(measuredHeight, measuredWidth);
        if (viewLen >= this.sizes.midButtonSize) {
            this.sizes.scale(1.0f);
        } else {
            this.sizes.scale(((float) viewLen) / this.sizes.midButtonSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width;
        int height;
        int centerX;
        int centerY;
        int animOffset;
        int animRingSize;
        int animCircleSize;
        float linenSize;
        float startX;
        float startY;
        RectF rect;
        float ovalRadius;
        switch (this.status) {
            case 0:
                width = getWidth();
                height = getHeight();
                centerX = width / 2;
                centerY = height / 2;
                this.paint.setStyle(Paint.Style.FILL);
                // Stored sizes are diameters, so each radius is half of one.
                int baseSize = (int) (this.sizes.baseSize / 2.0f);
                if (this.pressed) {
                    this.paint.setColor(this.sizes.pressedColor);
                } else {
                    this.paint.setColor(this.sizes.mainColor);
                }
                canvas.drawCircle((float) centerX, (float) centerY, (float) baseSize, this.paint);
                // -1 is opaque white. The white disc shows only as a thin ring, because the inner
                // circle drawn next is 6 dp smaller in diameter.
                this.paint.setColor(-1);
                canvas.drawCircle((float) centerX, (float) centerY, this.sizes.ringSize / 2.0f, this.paint);
                if (this.pressed) {
                    this.paint.setColor(this.sizes.pressedColor);
                } else {
                    this.paint.setColor(this.sizes.mainColor);
                }
                canvas.drawCircle((float) centerX, (float) centerY, this.sizes.circleSize / 2.0f, this.paint);
                break;
            case 1:
                width = getWidth();
                height = getHeight();
                centerX = width / 2;
                centerY = height / 2;
                this.paint.setStyle(Paint.Style.FILL);
                animOffset = (int) (this.sizes.baseSize / 2.0f);
                animRingSize = ((int) this.sizes.ringSize) / 2;
                // The inner circle shrinks linearly from full size at progress 0 to nothing at
                // progress 1, across both phases.
                animCircleSize = (int) (((float) (this.sizes.circleSize / 2.0f)) * (1.0f - this.progress));
                // For the first fifth of the animation, the button is drawn as in status 0 with
                // the main colors and only the inner circle shrinks.
                if (0.2f > this.progress) {
                    this.paint.setColor(this.sizes.mainColor);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) animOffset, this.paint);
                    this.paint.setColor(-1);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) animRingSize, this.paint);
                    this.paint.setColor(this.sizes.mainColor);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) animCircleSize, this.paint);
                } else {
                    this.paint.setColor(this.sizes.grayColor);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) animOffset, this.paint);
                    int targetRingSize = (int) this.sizes.smallCircleSize / 2;
                    int originalRingSize = ((int) this.sizes.ringSize) / 2;
                    // The white ring eases from ringSize to smallCircleSize over the remaining
                    // 0.8. At progress 0.6 it is halfway, so an unscaled 36 dp radius moving
                    // toward 32 dp gives 34 dp.
                    animRingSize = (int) (originalRingSize - (originalRingSize - targetRingSize) * (this.progress - 0.2f) / 0.8f);
                    if (animRingSize < targetRingSize) {
                        animRingSize = targetRingSize;
                    }
                    this.paint.setColor(-1);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) animRingSize, this.paint);
                    this.paint.setColor(this.sizes.accentColor);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) animCircleSize, this.paint);
                    // On the same schedule, the rounded square shrinks from diagonalSize at
                    // progress 0.2 to squareSize at progress 1. The clamp keeps it from going
                    // smaller.
                    linenSize = this.sizes.diagonalSize - ((this.sizes.diagonalSize - this.sizes.squareSize) / 0.8f) * (this.progress - 0.2f);
                    if (linenSize < this.sizes.squareSize) {
                        linenSize = this.sizes.squareSize;
                    }
                    // Centers the square by offsetting it by half the leftover width and height.
                    startX = ((float) width) - linenSize;
                    startX /= 2.0f;
                    startY = ((float) height) - linenSize;
                    startY /= 2.0f;
                    rect = new RectF(startX, startY, startX + linenSize, startY + linenSize);
                    ovalRadius = this.sizes.cornerRadius;
                    this.paint.setColor(this.sizes.accentColor);
                    canvas.drawRoundRect(rect, ovalRadius, ovalRadius, this.paint);
                }
                break;
            case 2:
                width = getWidth();
                height = getHeight();
                centerX = width / 2;
                centerY = height / 2;
                this.paint.setStyle(Paint.Style.FILL);
                // The gray disc fills the smaller side of the view rather than using baseSize.
                animOffset = Math.min(width, height) / 2;
                this.paint.setColor(this.sizes.grayColor);
                canvas.drawCircle((float) centerX, (float) centerY, (float) animOffset, this.paint);
                this.paint.setColor(-1);
                canvas.drawCircle((float) centerX, (float) centerY, this.sizes.smallCircleSize / 2.0f, this.paint);
                // Matches the square and white circle that status 1 reaches at progress 1.
                linenSize = this.sizes.squareSize;
                startX = ((float) width) - linenSize;
                startX /= 2.0f;
                startY = ((float) height) - linenSize;
                startY /= 2.0f;
                rect = new RectF(startX, startY, startX + linenSize, startY + linenSize);
                ovalRadius = this.sizes.cornerRadius;
                if (this.pressed) {
                    this.paint.setColor(this.sizes.pressedAccentColor);
                } else {
                    this.paint.setColor(this.sizes.accentColor);
                }
                canvas.drawRoundRect(rect, ovalRadius, ovalRadius, this.paint);
                break;
            case 3:
                width = getWidth();
                height = getHeight();
                centerX = width / 2;
                centerY = height / 2;
                this.paint.setStyle(Paint.Style.FILL);
                this.paint.setColor(Color.parseColor("#4FFF7129"));
                canvas.drawCircle((float) centerX, (float) centerY, this.sizes.baseSize / 2.0f, this.paint);
                if (0.5f >= this.progress) {
                    // First half: the inner circle shrinks while the outer circle grows
                    animOffset = (int) (this.sizes.smallCircleSize / 2.0f * (1.0f - this.progress));
                    this.paint.setColor(-1);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) animOffset, this.paint);
                    linenSize = this.sizes.squareSize;
                    startX = ((float) width) - linenSize;
                    startX /= 2.0f;
                    startY = ((float) height) - linenSize;
                    startY /= 2.0f;
                    rect = new RectF(startX, startY, startX + linenSize, startY + linenSize);
                    ovalRadius = this.sizes.cornerRadius;
                    this.paint.setColor(this.sizes.accentColor);
                    canvas.drawRoundRect(rect, ovalRadius, ovalRadius, this.paint);
                    this.paint.setColor(this.sizes.mainColor);
                    // Drawn after the square with a radius of at least cornerOffset, which is half
                    // the square's diagonal, so the disc covers the square. The radius grows to
                    // baseSize/2 at progress 1.
                    canvas.drawCircle((float) centerX, (float) centerY, (float) ((int) (this.sizes.cornerOffset + ((this.sizes.baseSize / 2.0f) - this.sizes.cornerOffset) * this.progress)), this.paint);
                } else {
                    // Second half: the upload icon grows past its size and then settles
                    this.paint.setColor(this.sizes.mainColor);
                    canvas.drawCircle((float) centerX, (float) centerY, (float) ((int) (this.sizes.cornerOffset + ((this.sizes.baseSize / 2.0f) - this.sizes.cornerOffset) * this.progress)), this.paint);
                    Drawable drawable = getResources().getDrawable(R.drawable.camera_upload_ico);
                    if (0.9f >= this.progress) {
                        // The icon side grows from 0 at progress 0.5 to iconMaxSize at 0.9, and
                        // the divisor is the float width of that span. At progress 0.7 the icon is
                        // half of iconMaxSize.
                        animOffset = (int) (this.sizes.iconMaxSize / 0.39999998f * (this.progress - 0.5f));
                    } else {
                        // From progress 0.9 to 1.0 the icon shrinks linearly from iconMaxSize to
                        // squareSize.
                        animOffset = (int) (this.sizes.iconMaxSize - (this.sizes.iconMaxSize - this.sizes.squareSize) * (this.progress - 0.9f) / 0.100000024f);
                    }
                    int startX2 = (width - animOffset) / 2;
                    int startY2 = (height - animOffset) / 2;
                    if (drawable != null) {
                        drawable.setBounds(startX2, startY2, startX2 + animOffset, animOffset + startY2);
                        drawable.draw(canvas);
                    }
                }
                break;
            case 4:
                width = getWidth();
                height = getHeight();
                paint.setStyle(Paint.Style.FILL);
                // The disc fills the smaller side of the view, and the icon is drawn centered at
                // iconSize.
                int size = Math.min(width, height) / 2;
                if (this.pressed) {
                    this.paint.setColor(this.sizes.pressedColor);
                } else {
                    this.paint.setColor(this.sizes.mainColor);
                }
                canvas.drawCircle((float) (width / 2), (float) (height / 2), (float) size, this.paint);
                Drawable drawable = getResources().getDrawable(R.drawable.camera_upload_ico);
                int wh = (int) this.sizes.iconSize;
                int x = (width - wh) / 2;
                int y = (height - wh) / 2;
                if (drawable != null) {
                    drawable.setBounds(x, y, x + wh, wh + y);
                    drawable.draw(canvas);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // While not clickable, events are consumed but ignored.
        if (!this.clickable) {
            return true;
        }
        // In the animated statuses 1 and 3, touches are consumed and ignored, so the pressed flag
        // cannot be set during an animation.
        if (!(this.status == (byte) 0 || 2 == this.status || 4 == this.status)) {
            return true;
        }
        float rawX;
        float rawY;
        int width;
        int height;
        boolean insideButton;
        switch (e.getAction()) {
            // Action 0 is ACTION_DOWN. It only marks the button as pressed, and no callback fires
            // until the finger lifts.
            case 0:
                this.pressed = true;
                postInvalidate();
                break;
            // Action 1 is ACTION_UP. It acts only if the press survived, meaning no move left the
            // bounds and no cancel arrived.
            case 1:
                if (this.pressed) {
                    this.pressed = false;
                    if (this.status == (byte) 0) {
                        if (this.clickListener != null) {
                            // On a true return no redraw is posted here. On false, the redraw
                            // clears the pressed color. With no listener, the button only redraws.
                            if (!this.clickListener.onPressStart()) {
                                postInvalidate();
                            }
                            break;
                        }
                        postInvalidate();
                    } else if (2 == this.status) {
                        if (this.clickListener != null) {
                            if (!this.clickListener.onPressEnd()) {
                                postInvalidate();
                            }
                            break;
                        }
                        postInvalidate();
                    } else if (4 == this.status) {
                        // Unlike statuses 0 and 2, status 4 always redraws and ignores the
                        // listener's return value.
                        postInvalidate();
                        if (this.clickListener != null) {
                            this.clickListener.onUploadTap();
                            break;
                        }
                    }
                }
                break;
            // Action 2 is ACTION_MOVE. Sliding outside the view drops the press, so lifting the
            // finger triggers nothing even if it moves back inside first.
            case 2:
                rawX = e.getX();
                rawY = e.getY();
                width = getWidth();
                height = getHeight();
                if (rawX < 0.0f || rawX > ((float) width) || rawY < 0.0f || rawY > ((float) height)) {
                    insideButton = false;
                } else {
                    insideButton = true;
                }
                if (!insideButton) {
                    this.pressed = false;
                    postInvalidate();
                    break;
                }
                break;
            // Action 3 is ACTION_CANCEL. It clears the press without any callback.
            case 3:
                this.pressed = false;
                postInvalidate();
                break;
            // Other actions, such as a second pointer going down, go to the default View handling.
            default:
                return super.onTouchEvent(e);
        }
        return true;
    }
}
