/*
 * Draws a bird loading animation frame by frame from 24 drawables, which are loaded once into a
 * static holder shared by every instance. start sets running and schedules one linear animation
 * cycle lasting the whole frame sequence. onDraw picks the frame from progress, mirroring
 * odd-numbered cycles. When a cycle ends while running, frameIndex advances and a restart task is
 * posted. stop clears running, hides the view and resets the counters, so the chain of cycles
 * stops at its next end.
 */
package com.cm.show.ui.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.cm.common.util.bitmap.SocialBitmapSize;
import com.cm.common.util.bitmap.SocialBitmapUtils;
import com.cm.show.ui.base.ShineDrawableHolder;
import com.cmcm.shine.R;

/**
 * 一种逐帧绘制的动态Loading。中间闪现一只小鸟。
 *
 */
public final class BirdLoadingView extends View //
        implements Animation.AnimationListener {

    // <-------------------------------------UTILS---------------------------------------->

    private static final int[] frameIds = {
            R.drawable.bird_loading_anim_01,
            R.drawable.bird_loading_anim_02,
            R.drawable.bird_loading_anim_03,
            R.drawable.bird_loading_anim_04,
            R.drawable.bird_loading_anim_05,
            R.drawable.bird_loading_anim_06,
            R.drawable.bird_loading_anim_07,
            R.drawable.bird_loading_anim_08,
            R.drawable.bird_loading_anim_09,
            R.drawable.bird_loading_anim_10,
            R.drawable.bird_loading_anim_11,
            R.drawable.bird_loading_anim_12,
            R.drawable.bird_loading_anim_13,
            R.drawable.bird_loading_anim_14,
            R.drawable.bird_loading_anim_15,
            R.drawable.bird_loading_anim_16,
            R.drawable.bird_loading_anim_17,
            R.drawable.bird_loading_anim_18,
            R.drawable.bird_loading_anim_19,
            R.drawable.bird_loading_anim_20,
            R.drawable.bird_loading_anim_21,
            R.drawable.bird_loading_anim_22,
            R.drawable.bird_loading_anim_23,
            R.drawable.bird_loading_anim_24,
    };

    /**
     * One holder for all instances, created with the frame ids as its states; the drawables are
     * filled later by loadDrawables.
     */
    private static ShineDrawableHolder frameHolder = new ShineDrawableHolder(frameIds);

    /**
     * Checked once without the lock and again inside it, so concurrent first callers load the
     * frames only once.
     */
    public static ShineDrawableHolder loadDrawables(Resources res) {
        if (frameHolder.hasDrawables()) {
            return frameHolder;
        }

        synchronized (frameHolder) {
            if (frameHolder.hasDrawables()) {
                return frameHolder;
            }

            // The array is sized to the state list, one drawable per frame id, in order.
            frameHolder.drawables = new Drawable[frameHolder.states.length];
            for (int a = 0; a < frameHolder.states.length; a++) {
                frameHolder.drawables[a] = res.getDrawable(frameHolder.states[a]);
            }
        }

        return frameHolder;
    }

    public static long computeFrameDuration(Resources res) {
        // A cycle lasts frame count times the per-frame resource value; a value of 50 would give
        // 24 × 50 = 1200. The product is computed in int before widening to long.
        return frameIds.length * res.getInteger(R.integer.bird_loading_anim_frame_duration);
    }

    public static float getBirdAnimFrameScale() {
        // Default bird width limit: half the view width.
        return 0.5f;
    }

    // <-------------------------------------SELF---------------------------------------->

    private static interface Constants {

        /**
         * Share of the spare vertical space placed above the bird; 0.4 puts it slightly above
         * centre.
         */
        static final float birdRelativeYRate = 0.4f;
    }

    /**
     * running is set by start and cleared by stop; animating is true between onAnimationStart and
     * onAnimationEnd; frameIndex counts finished cycles and is reset by stop.
     */
    private boolean running;
    private boolean animating;
    private int frameIndex;

    /**
     * Shared frame holder; BirdLoadingView$2 sets this field to null.
     */
    ShineDrawableHolder drawables;
    /**
     * Read by onDraw as cycle progress; values at or below 0, or at or above 1, are clamped to the
     * first or last frame.
     */
    float progress;

    private long frameDuration;
    private float birdScale;

    public BirdLoadingView(Context context) {
        this(context, null);
    }

    public BirdLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BirdLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final Resources res = getResources();
        // Loading here means every constructed view already has frames and a cycle duration before
        // it is first drawn.
        drawables = loadDrawables(res);
        frameDuration = computeFrameDuration(res);
        birdScale = getBirdAnimFrameScale();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        final int viewWidth = getWidth(), viewHeight = getHeight();
        // Before layout the size is 0 and the bounds maths would be meaningless.
        if (viewWidth <= 0 || viewHeight <= 0) {
            // CASE view尚未布局，跳过下面范围计算
            return;
        }

        if (!running || !animating) {
            // Outside a running cycle the canvas is only filled with alpha 0, so no bird is shown.
            canvas.drawARGB(0, 0, 0, 0);
            return;
        }

        // DOC 先获取当前动画帧
        final int maxState = drawables.states.length;
        // Odd cycles are drawn mirrored: frameIndex 1 gives inverse true, 2 gives false.
        final boolean inverse = ((frameIndex % 2) == 1);
        final int drawableIndex;
        // Clamping keeps the index in range: with 24 states, progress 0.5 gives 12, 0.99 gives 23,
        // and 1 or more gives 23 instead of 24.
        if (Float.compare(progress, 0) <= 0) {
            drawableIndex = 0;
        } else if (Float.compare(progress, 1) >= 0) {
            drawableIndex = (maxState - 1);
        } else {
            drawableIndex = (int) (maxState * progress);
        }

        final Drawable birdDrawable = drawables.drawables[drawableIndex];

        final int birdIntrinsicWidth = birdDrawable.getIntrinsicWidth();
        final int birdIntrinsicHeight = birdDrawable.getIntrinsicHeight();
        final SocialBitmapSize rawBirdSize = new SocialBitmapSize(birdIntrinsicWidth, birdIntrinsicHeight);

        // The bird is fitted into a box birdScale times the view width by the full height; a
        // 400-pixel-wide view at scale 0.5 gives a 200-pixel-wide box.
        final SocialBitmapSize contentSize = new SocialBitmapSize((int) (viewWidth * birdScale), viewHeight);
        final SocialBitmapSize actualBirdSize = SocialBitmapUtils.fitInside(rawBirdSize, contentSize);
        final int birdActualWidth = actualBirdSize.width, birdActualHeight = actualBirdSize.height;

        // DOC 使bird水平居中于view
        final int birdLeft = (int) ((viewWidth - birdActualWidth) * 0.5f);
        // A 300-pixel-high view with a 100-pixel bird gives top (300 − 100) × 0.4 = 80.
        final int birdTop = (int) ((viewHeight - birdActualHeight) * Constants.birdRelativeYRate);
        final int birdRight = birdLeft + birdActualWidth;
        final int birdBottom = birdTop + birdActualHeight;
        birdDrawable.setBounds(birdLeft, birdTop, birdRight, birdBottom);

        if (inverse) {
            canvas.save();
            // Translating by the width and then scaling x by −1 maps x to viewWidth − x, so the
            // horizontally centred bird stays in place but faces the other way.
            canvas.translate(viewWidth, 0);
            canvas.scale(-1, 1);
            birdDrawable.draw(canvas);
            // restore undoes the mirror so later drawing on this canvas is unaffected.
            canvas.restore();
        } else {
            birdDrawable.draw(canvas);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // NOOP
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        animating = false;
        // The next cycle is posted only while running; after stop, the end of the current
        // animation posts nothing.
        if (running) {
            frameIndex++;
            post(new BirdLoadingRestartTask(this));
        }
    }

    /**
     * 播放（原地）。
     */
    public final void start() {
        // Repeated start calls are ignored, so only one cycle chain runs.
        if (running) {
            return;
        }
        running = true;

        // stop hides the view with GONE, so start shows it again.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        scheduleFrame();
    }

    /**
     * 停止（原地）。
     */
    public final void stop() {
        if (!running) {
            return;
        }

        // No animation is cancelled here; clearing running is what ends the chain when the current
        // cycle finishes.
        running = false;

        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }

        // Resetting here means the next start begins at frame 0, unmirrored.
        animating = false;
        frameIndex = 0;
        progress = 0;
    }

    final void scheduleFrame() {
        // A new animation is built for each cycle; the linear interpolator advances it evenly over
        // the whole frame duration.
        final Animation progressAnimation = new BirdLoadingProgressAnimation(this, (byte) 0);
        progressAnimation.setDuration(frameDuration);
        progressAnimation.setFillAfter(false);
        progressAnimation.setInterpolator(new LinearInterpolator());
        // This view listens, so onAnimationStart and onAnimationEnd drive animating and the
        // restart.
        progressAnimation.setAnimationListener(this);

        startAnimation(progressAnimation);
    }

    /**
     * 设置小鸟大小，大小为BirdLoadingView宽度的倍数。
     *
     * @param birdScale 倍数
     */
    public final void setBirdScale(float birdScale) {
        // No redraw is requested; the new scale applies from the next onDraw.
        this.birdScale = birdScale;
    }
}
