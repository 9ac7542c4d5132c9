/*
 * Record button view driven by a state field holding CameraVideoButtonState constants. In IDLE and
 * RECORDING it draws a ring with a white progress arc, a gradient inner circle and a rounded white
 * square. While RECORDING, progress is recomputed on every draw from the time elapsed since
 * pressTime. When progress reaches 1, or a long enough tap lands on the ring,
 * startCollapseAnimation switches to COLLAPSING and runs a CameraVideoButtonProgressAnimation,
 * whose animProgress selects one of the drawableHolder frames. After that animation ends,
 * CameraVideoButtonResetTask sets RECORDED: the last frame stays on screen, and taps on its left
 * or right square re-record or upload. onMeasure builds scale and metrics, so it must run before
 * drawing or hit testing.
 */
package com.cm.show.ui.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.cm.show.ui.base.ShineDrawableHolder;
import com.cmcm.shine.R;

import java.util.Timer;

public final class CameraVideoButton extends View {
    private static final int[] frameResIds = new int[]{R.drawable.camera_video_btn_frame_01, R.drawable.camera_video_btn_frame_02, R.drawable.camera_video_btn_frame_03, R.drawable.camera_video_btn_frame_04, R.drawable.camera_video_btn_frame_05, R.drawable.camera_video_btn_frame_06, R.drawable.camera_video_btn_frame_07, R.drawable.camera_video_btn_frame_08, R.drawable.camera_video_btn_frame_09, R.drawable.camera_video_btn_frame_10, R.drawable.camera_video_btn_frame_11, R.drawable.camera_video_btn_frame_12};
    /**
     * Shared by all instances; onDraw uses states.length as the frame count and drawables[i] as
     * frame i.
     */
    private static ShineDrawableHolder drawableHolder;
    /**
     * Milliseconds a recording runs before onDraw collapses it; progress is elapsed time divided
     * by this value.
     */
    private static long recordDuration = 10000;
    /**
     * Written by CameraVideoButtonProgressAnimation on each animation frame, 0 to 1 along a
     * decelerating curve, and read by onDraw to choose the collapse frame.
     */
    float animProgress;
    private Animation collapseAnimation;
    private float downX;
    private float downY;
    private boolean hidden;
    private Paint paint;
    /**
     * Uptime in ms when recording began to draw. 0 means not yet stamped: the first RECORDING draw
     * sets it and startCollapseAnimation clears it.
     */
    private long pressTime;
    /**
     * Fraction of the ring's arc drawn in white, from 0 to 1.
     */
    private float
            progress;
            /**
             * Holds a CameraVideoButtonState constant. It is package visible so
             * CameraVideoButtonResetTask can set RECORDED.
             */
            int
            state;
    /**
     * Extra radius, in unscaled units, added around the ring when hit testing; isInsideCircle
     * multiplies it by scale.
     */
    private int touchSlop;
    /**
     * Design size in unscaled units. The ratio unitWidth:unitHeight fixes the measured aspect, and
     * times scale it gives the pixel size of each frame drawable.
     */
    private int unitWidth;
    private int unitHeight;
    /**
     * Side of the square left and right tap areas in the RECORDED state, before scaling.
     */
    private int buttonSize;
    /**
     * Inset of those tap areas from the frame's left and right edges, before scaling.
     */
    private int sideOffset;
    /**
     * Pixels per design unit, set by onMeasure.
     */
    private float scale;
    /**
     * startCollapseAnimation cancels, purges and drops this timer if one is held.
     */
    private Timer timer;
    private int maxWidth;
    /**
     * Scaled sizes and colours for drawing, rebuilt on every measure pass; onDraw and
     * isInsideCircle dereference it.
     */
    private CameraVideoButtonStyle metrics;
    /**
     * onTouchEvent only compares this listener with null.
     */
    private CameraVideoButton$OnBtnClickListener btnClickListener;

    public CameraVideoButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Width is maxWidth when either spec is AT_MOST; otherwise it is the spec width capped at
     * maxWidth. Height follows the design ratio and is capped at the spec height. Example: unit
     * size 200x100, maxWidth 600 and EXACTLY 800x250 give width 600 and height 300, capped to 250.
     * Scale is then 250/100 * 0.9 = 2.25.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float expectRatio = (1.0f * ((float) this.unitWidth)) / ((float) this.unitHeight);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.AT_MOST != specWidthMode && MeasureSpec.AT_MOST != specHeightMode ? specWidth > this.maxWidth ? this.maxWidth : specWidth : this.maxWidth;
        int height = (int) (((float) width) / expectRatio);
        if (height > specHeight) {
            height = specHeight;
        }
        this.scale = (1.0f * ((float) height)) / ((float) this.unitHeight);
        // Shrinks all drawing to 90% of the size that would exactly fill the height, so the frames
        // sit inside the measured box with a margin.
        this.scale *= 0.9f;
        this.metrics = new CameraVideoButtonStyle(this, this.scale);
        setMeasuredDimension(width, height);
    }

    /**
     * Returns true for each event it handles so the gesture stays with this view. A tap counts
     * only when both the down point and the up point fall inside the same target.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are swallowed while idle and while the collapse animation runs
        if (CameraVideoButtonState.IDLE == this.state || CameraVideoButtonState.COLLAPSING == this.state) {
            return true;
        }
        // Action codes are 0 for down, 1 for up and 3 for cancel. Move and other actions match no
        // case and go to View's own handling.
        switch (event.getAction()) {
            case 0:
                this.downX = event.getX();
                this.downY = event.getY();
                return true;
            case 1:
                float upX = event.getX();
                float upY = event.getY();
                if (CameraVideoButtonState.RECORDING == this.state) {
                    // Stopping needs down and up inside the ring's hit box and more than 1000 ms
                    // since pressTime; otherwise the up event falls through to super. If no
                    // RECORDING frame has been drawn yet, pressTime is 0 and the time check
                    // passes.
                    if (!isInsideCircle(this.downX, this.downY) || !isInsideCircle(upX, upY) || SystemClock.uptimeMillis() - this.pressTime <= 1000) {
                        break;
                    }
                    startCollapseAnimation();
                    if (this.btnClickListener == null) {
                        return true;
                    }
                    CameraVideoButton$Button button = CameraVideoButton$Button.RECORD;
                    return true;
                } else if (CameraVideoButtonState.RECORDED != this.state) {
                    break;
                } else {
                    // Re-record returns the view to IDLE with an empty ring and asks for a redraw.
                    if (isInsideLeftButton(this.downX, this.downY) && isInsideLeftButton(upX, upY)) {
                        this.state = CameraVideoButtonState.IDLE;
                        this.progress = 0.0f;
                        postInvalidate();
                        if (this.btnClickListener == null) {
                            return true;
                        }
                        CameraVideoButton$Button button2 = CameraVideoButton$Button.RE_RECORD;
                        return true;
                    } else if (isInsideRightButton(this.downX, this.downY) && isInsideRightButton(upX, upY)) {
                        if (this.btnClickListener == null) {
                            return true;
                        }
                        CameraVideoButton$Button button3 = CameraVideoButton$Button.UPLOAD;
                        return true;
                    }
                }
                break;
            // Cancel zeroes the down point. The hit tests reject coordinates at or below 0, so a
            // following up event matches no target.
            case 3:
                this.downX = 0.0f;
                this.downY = 0.0f;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Draws nothing while hidden. Otherwise the state picks the ring UI, an animation frame or the
     * final frame.
     */
    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.hidden) {
            int width;
            int height;
            if (CameraVideoButtonState.IDLE == this.state || CameraVideoButtonState.RECORDING == this.state) {
                width = getWidth();
                height = getHeight();
                // The stroke width is the ring's thickness. The arc rect's diameter, 2*outerSize
                // minus that thickness, places the stroke's centre line so the stroke ends at
                // outerSize. Example: outerSize 50 and innerSize 40 give stroke 10 and diameter
                // 90, so the stroke spans radius 40 to 50.
                float outerStrokeRadius = this.metrics.outerSize - this.metrics.innerSize;
                float outerBorderDiameter = (this.metrics.outerSize * 2.0f) - outerStrokeRadius;
                float outerCircleOffsetLeft = ((1.0f * ((float) (width - outerBorderDiameter))) / 2.0f) + (1.0f * 0.0f);
                float outerCircleOffsetTop = ((1.0f * ((float) (height - outerBorderDiameter))) / 2.0f) + (1.0f * 0.0f);
                RectF outerCircleRect = new RectF(outerCircleOffsetLeft, outerCircleOffsetTop, outerCircleOffsetLeft + outerBorderDiameter, outerCircleOffsetTop + outerBorderDiameter);
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(outerStrokeRadius);
                this.paint.setColor(this.metrics.highlightColor);
                // The shadow applies only to the full background ring; it is cleared before the
                // white progress arc is drawn.
                this.paint.setShadowLayer(this.metrics.shadowOffset, this.metrics.startAngle, this.metrics.strokeOffset, this.metrics.borderColor);
                // A start angle of -90 is twelve o'clock. After the full track, the white arc
                // sweeps 360 * progress clockwise, so progress 0.25 covers a quarter.
                canvas.drawArc(outerCircleRect, -90.0f, 360.0f, false, this.paint);
                this.paint.clearShadowLayer();
                this.paint.setColor(-1);
                canvas.drawArc(outerCircleRect, -90.0f, 360.0f * this.progress, false, this.paint);
                float innerCircleOffsetTop = ((1.0f * ((float) (height - (this.metrics.innerSize * 2.0f)))) / 2.0f) + (1.0f * 0.0f);
                float innerGradientEndY = innerCircleOffsetTop + (this.metrics.innerSize * 2.0f);
                float innerFillX = (1.0f * ((float) width)) / 2.0f;
                // Vertical gradient across the inner circle's diameter, shadowColor at its top and
                // backgroundColor at its bottom.
                this.paint.setShader(new LinearGradient(innerFillX, innerCircleOffsetTop, innerFillX, innerGradientEndY, this.metrics.shadowColor, this.metrics.backgroundColor, Shader.TileMode.CLAMP));
                this.paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(innerFillX, (1.0f * ((float) height)) / 2.0f, this.metrics.innerSize, this.paint);
                // The shader is removed so the square that follows is a flat white fill.
                this.paint.setShader(null);
                this.paint.setColor(-1);
                // A square with side outerRadius, centred in the view, with corners rounded by
                // strokeWidth.
                float rectOffsetLeft = ((1.0f * ((float) (width - this.metrics.outerRadius))) / 2.0f) + (1.0f * 0.0f);
                float rectOffsetTop = ((1.0f * ((float) (height - this.metrics.outerRadius))) / 2.0f) + (1.0f * 0.0f);
                RectF rect = new RectF(rectOffsetLeft, rectOffsetTop, rectOffsetLeft + this.metrics.outerRadius, rectOffsetTop + this.metrics.outerRadius);
                canvas.drawRoundRect(rect, this.metrics.strokeWidth, this.metrics.strokeWidth, this.paint);
                if (CameraVideoButtonState.RECORDING == this.state) {
                    // The first RECORDING draw stamps the start time; later draws measure elapsed
                    // time from it.
                    if (this.pressTime == 0) {
                        this.pressTime = SystemClock.uptimeMillis();
                    }
                    // Example: 2500 ms elapsed out of 10000 gives progress 0.25.
                    this.progress = (((float) (SystemClock.uptimeMillis() - this.pressTime)) * 1.0f) / ((float) recordDuration);
                    // At or past the full duration the recording collapses. Otherwise
                    // postInvalidate asks for another draw at once, so the arc keeps advancing
                    // frame by frame.
                    if (Float.compare(this.progress, 1.0f) >= 0) {
                        startCollapseAnimation();
                        return;
                    } else {
                        postInvalidate();
                        return;
                    }
                }
            } else if (CameraVideoButtonState.COLLAPSING == this.state) {
                Drawable d;
                // width holds the frame index here
                if (Float.compare(this.animProgress, 0.0f) <= 0) {
                    width = 0;
                } else if (Float.compare(this.animProgress, 1.0f) >= 0) {
                    width = drawableHolder.states.length - 1;
                } else {
                    width = Math.round(this.animProgress * ((float) (drawableHolder.states.length - 1)));
                }
                // Skips drawing when the index falls outside the frame array.
                if (drawableHolder.states.length > width && width >= 0) {
                    int canvasWidth = getWidth();
                    int canvasHeight = getHeight();
                    d = drawableHolder.drawables[width];
                    int drawableWidth = (int) (((float) this.unitWidth) * this.scale);
                    int drawableHeight = (int) (((float) this.unitHeight) * this.scale);
                    int drawableOffsetX = (canvasWidth - drawableWidth) / 2;
                    int drawableOffsetY = (canvasHeight - drawableHeight) / 2;
                    // The frame is unitWidth by unitHeight times scale, centred in the view.
                    d.setBounds(drawableOffsetX, drawableOffsetY, drawableOffsetX + drawableWidth, drawableOffsetY + drawableHeight);
                    d.draw(canvas);
                }
                // Requests another draw on every frame while collapsing, independent of the
                // animation's own invalidate calls.
                postInvalidate();
            } else if (CameraVideoButtonState.RECORDED == this.state) {
                int canvasWidth2 = getWidth();
                height = getHeight();
                // Shows the final frame, the same one the collapse ends on. The check only skips
                // drawing when there are no frames.
                int drawableCount = drawableHolder.states.length;
                if (drawableHolder.states.length > drawableCount - 1 && drawableCount - 1 >= 0) {
                    Drawable thisDrawable = drawableHolder.drawables[drawableCount - 1];
                    int thisDrawableWidth = (int) (((float) this.unitWidth) * this.scale);
                    int thisDrawableHeight = (int) (((float) this.unitHeight) * this.scale);
                    int thisDrawableBorderOffsetX = (canvasWidth2 - thisDrawableWidth) / 2;
                    int thisDrawableBorderOffsetY = (height - thisDrawableHeight) / 2;
                    thisDrawable.setBounds(thisDrawableBorderOffsetX, thisDrawableBorderOffsetY, thisDrawableBorderOffsetX + thisDrawableWidth, thisDrawableBorderOffsetY + thisDrawableHeight);
                    thisDrawable.draw(canvas);
                }
            }
        }
    }

    public final void setOnBtnClickListener(CameraVideoButton$OnBtnClickListener listener) {
        this.btnClickListener = listener;
    }

    /**
     * Square hit test, not a true circle. It accepts points in a box of side 2*(outerSize +
     * touchSlop*scale) centred in the view. Example: outerSize 50, touchSlop 8 and scale 2 give a
     * box 132 wide. Coordinates at or below 0 are rejected.
     */
    private boolean isInsideCircle(float x, float y) {
        if (Float.compare(x, 0.0f) <= 0 || Float.compare(y, 0.0f) <= 0) {
            return false;
        }
        int width = getWidth();
        int height = getHeight();
        float diameter = (this.metrics.outerSize + (this.touchSlop * this.scale)) * 2.0f;
        float offsetX = ((1.0f * ((float) (width - diameter))) / 2.0f) + (1.0f * 0.0f);
        float offsetY = ((1.0f * ((float) (height - diameter))) / 2.0f) + (1.0f * 0.0f);
        if (Float.compare(x, offsetX) < 0 || Float.compare(x, offsetX + diameter) > 0 || Float.compare(y, offsetY) < 0 || Float.compare(y, offsetY + diameter) > 0) {
            return false;
        }
        return true;
    }

    /**
     * The frame is unitWidth*scale wide and centred. The tap area starts sideOffset*scale inside
     * its left edge and is a square of buttonSize*scale, centred vertically. Example: width 600,
     * unitWidth 200 and scale 2.25 give a frame 450 wide starting at x 75; sideOffset 20 then puts
     * the area at x 120.
     */
    private boolean isInsideLeftButton(float x, float y) {
        if (Float.compare(x, 0.0f) <= 0 || Float.compare(y, 0.0f) <= 0) {
            return false;
        }
        int width = getWidth();
        int height = getHeight();
        float borderOffsetSide = (1.0f * ((float) (width - (((float) this.unitWidth) * this.scale)))) / 2.0f;
        float borderOffsetCenter = (((float) this.sideOffset) * this.scale) + borderOffsetSide;
        float length = ((float) this.buttonSize) * this.scale;
        float borderOffsetY = ((1.0f * ((float) (height - length))) / 2.0f) + (1.0f * 0.0f);
        if (Float.compare(x, borderOffsetCenter) < 0 || Float.compare(x, borderOffsetCenter + length) > 0 || Float.compare(y, borderOffsetY) < 0 || Float.compare(y, borderOffsetY + length) > 0) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same layout as the left area. Example with width 600, frame start 75, offset 45 and
     * buttonSize 40 (side 90): x runs from 600-75-45-90 = 390 to 480.
     */
    private boolean isInsideRightButton(float x, float y) {
        if (Float.compare(x, 0.0f) <= 0 || Float.compare(y, 0.0f) <= 0) {
            return false;
        }
        int width = getWidth();
        int height = getHeight();
        float borderOffsetSide = (1.0f * ((float) (width - (((float) this.unitWidth) * this.scale)))) / 2.0f;
        float sideOffsetScaled = ((float) this.sideOffset) * this.scale;
        float length = ((float) this.buttonSize) * this.scale;
        float borderOffsetY = ((1.0f * ((float) (height - length))) / 2.0f) + (1.0f * 0.0f);
        // Mirror of the left button against the right edge
        float borderOffsetX = ((((float) width) - borderOffsetSide) - sideOffsetScaled) - length;
        if (Float.compare(x, borderOffsetX) < 0 || Float.compare(x, borderOffsetX + length) > 0 || Float.compare(y, borderOffsetY) < 0 || Float.compare(y, borderOffsetY + length) > 0) {
            return false;
        }
        return true;
    }

    /**
     * Called from onDraw when progress reaches 1 and from onTouchEvent on a valid stop tap. The
     * state changes first, so touches are ignored and onDraw switches to frames. pressTime resets
     * so the next recording restamps it, and any old animation is cleared before a new 500 ms
     * decelerating one starts from frame 0.
     */
    private void startCollapseAnimation() {
        this.state = CameraVideoButtonState.COLLAPSING;
        this.pressTime = 0;
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        cancelAnimation();
        this.animProgress = 0.0f;
        this.collapseAnimation = new CameraVideoButtonProgressAnimation(this);
        this.collapseAnimation.setDuration(500);
        // Keeps the final transformation after the animation ends, until cancelAnimation clears
        // it.
        this.collapseAnimation.setFillAfter(true);
        this.collapseAnimation.setInterpolator(new DecelerateInterpolator());
        startAnimation(this.collapseAnimation);
        postInvalidate();
    }

    /**
     * Does nothing when no collapse animation is held, so repeated calls are harmless.
     * CameraVideoButtonResetTask calls it once the collapse has finished.
     */
    final void cancelAnimation() {
        if (this.collapseAnimation != null) {
            clearAnimation();
            this.collapseAnimation.cancel();
            this.collapseAnimation = null;
        }
    }
}
