/*
 * Loading overlay that plays the frame sequence from BirdLoadingView over a cover colour. show
 * starts a linear ShineCardLoadingAnimation lasting frameDuration. Each time one ends, and while
 * the view is shown and the status is not 3, onAnimationEnd posts ShineCardLoadingRunnable and
 * flips the drawing on alternate loops. Status 1 paints an opaque cover under the frames. Status 2
 * fades the cover over roughly totalDuration worth of loops and then moves to 3, where nothing is
 * drawn and no further loop is posted. requestHide defers hiding during the fade until status 3.
 */
package com.cm.show.ui.anim;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.cm.common.util.bitmap.SocialBitmapSize;
import com.cm.common.util.bitmap.SocialBitmapUtils;
import com.cm.show.ui.base.ShineDrawableHolder;

public final class ShineCardLoadingView extends View implements Animation.AnimationListener {
    /**
     * Frames shared with BirdLoadingView's loader; states.length is the frame count.
     */
    ShineDrawableHolder drawableHolder;
    /**
     * Set by requestHide during the fade; setStatus hides the view once status reaches 3.
     */
    private boolean hidePending;
    /**
     * Loop position, loopCount plus progress, at which the fade began.
     */
    private float startProgress;
    /**
     * Duration in ms of each loop animation.
     */
    private long frameDuration;
    /**
     * Target fade length in ms, turned into loops by setStatus.
     */
    private long totalDuration = 800;
    /**
     * Fraction of the view's width that a frame may take when fitted.
     */
    private float scale;
    /**
     * Fade length measured in loops. Example: 800 ms with 400 ms loops gives 2.0.
     */
    private float fadeRange;
    /**
     * Position within the current loop, from 0 to 1, used to pick the frame.
     */
    float progress;
    public boolean shown;
    /**
     * Loops ended since the fade began; onAnimationEnd counts them only in status 2.
     */
    private int loopCount;
    /**
     * 1 draws an opaque cover with frames, 2 a fading cover with frames, 3 nothing. It starts at
     * 1, and hide restores 1.
     */
    private byte status = 1;
    /**
     * Number of loops ended; odd values draw the frame mirrored.
     */
    private int flipCount;
    /**
     * True between onAnimationStart and onAnimationEnd; onDraw draws frames only while it is set.
     */
    private boolean animating;
    private int coverColor;

    public ShineCardLoadingView(Context context) {
        this(context, null);
    }

    public ShineCardLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineCardLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources resources = getResources();
        this.drawableHolder = BirdLoadingView.loadDrawables(resources);
        this.frameDuration = BirdLoadingView.computeFrameDuration(resources);
        this.scale = BirdLoadingView.getBirdAnimFrameScale();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() > 0 && getHeight() > 0) {
            int alpha;
            if (this.shown) {
                float differRemaining;
                if (this.animating) {
                    if (this.status > 0 && this.status <= 2) {
                        if (1 == this.status) {
                            alpha = 255;
                        } else if (2 == this.status) {
                            // Fade the cover out over fadeRange animation loops
                            differRemaining = ((((float) this.loopCount) * 1.0f) + this.progress) - this.startProgress;
                            // Example: fadeRange 2 with the fade begun at progress 0.5. One loop
                            // later at progress 0.6, the elapsed value is 1.1, 0.9 remains, and
                            // alpha is 0.9/2 * 255 = 114.
                            float alphaRange = this.fadeRange;
                            float alphaRemaining = alphaRange - differRemaining;
                            // When 0.3 loops or less remain, the cover drops straight to
                            // transparent and the status advances to 3.
                            if (Float.compare(alphaRemaining, 0.3f) <= 0) {
                                resetProgress();
                                setStatus((byte) (this.status + 1));
                                alpha = 0;
                            } else {
                                alpha = (int) ((alphaRemaining / alphaRange) * 255.0f);
                            }
                        } else {
                            alpha = 0;
                        }
                        canvas.drawARGB(alpha, Color.red(this.coverColor), Color.green(this.coverColor), Color.blue(this.coverColor));
                    }
                    // Frames are drawn only in status 1 and 2.
                    if (3 != this.status) {
                        int width = getWidth();
                        int height = getHeight();
                        // alpha is reused here to hold the frame count.
                        alpha = this.drawableHolder.states.length;
                        boolean flip = this.flipCount % 2 == 1;
                        // The frame index is 0 at or below 0, the last frame at or above 1, and
                        // otherwise floor(count * progress). With 12 frames, progress 0.5 picks
                        // frame 6.
                        if (Float.compare(this.progress, 0.0f) <= 0) {
                            differRemaining = 0.0f;
                        } else if (Float.compare(this.progress, 1.0f) >= 0) {
                            differRemaining = (float) (this.drawableHolder.states.length - 1);
                        } else {
                            differRemaining = (float) ((int) (((float) alpha) * this.progress));
                        }
                        Drawable drawable = this.drawableHolder.drawables[(int) differRemaining];
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        // The frame is fitted, keeping its aspect, inside a box of scale * width
                        // by the full height. It is centred horizontally and placed 40% of the way
                        // down the spare height.
                        SocialBitmapSize drawableSize = SocialBitmapUtils.fitInside(new SocialBitmapSize(intrinsicWidth, intrinsicHeight), new SocialBitmapSize((int) (((float) width) * this.scale), height));
                        int drawableOffsetX = (int) (((float) (width - drawableSize.width)) * 0.5f);
                        int drawableOffsetY = (int) (((float) (height - drawableSize.height)) * 0.4f);
                        drawable.setBounds(drawableOffsetX, drawableOffsetY, drawableSize.width + drawableOffsetX, drawableSize.height + drawableOffsetY);
                        // Every other loop is drawn mirrored horizontally
                        if (flip) {
                            canvas.save();
                            // Translating by the width and then scaling x by -1 mirrors the frame
                            // about the view's vertical centre line.
                            canvas.translate((float) width, 0.0f);
                            canvas.scale(-1.0f, 1.0f);
                            drawable.draw(canvas);
                            canvas.restore();
                        } else {
                            drawable.draw(canvas);
                        }
                    }
                } else if (1 == this.status) {
                    canvas.drawARGB(255, Color.red(this.coverColor), Color.green(this.coverColor), Color.blue(this.coverColor));
                } else {
                    canvas.drawARGB(0, 0, 0, 0);
                }
            } else {
                canvas.drawARGB(0, 0, 0, 0);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.animating = true;
    }

    /**
     * Chains the next loop only while the view is shown and the status is not 3. Fading loops are
     * counted before the mirror toggles. After hide or at status 3 no new loop is posted.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        this.animating = false;
        if (3 != this.status && this.shown) {
            if (2 == this.status) {
                this.loopCount++;
            }
            this.flipCount++;
            post(new ShineCardLoadingRunnable(this));
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    /**
     * Does nothing when the status is unchanged. Entering 2 records where the fade starts and how
     * long it lasts in loops; any other status clears that bookkeeping. Reaching 3 with a hide
     * pending hides the view.
     */
    public final void setStatus(byte status) {
        if (this.status != status) {
            this.status = status;
            if (2 == this.status) {
                // Example: 800 ms / 400 ms per loop = 2.0 loops of fade.
                this.fadeRange = (((float) this.totalDuration) * 1.0f) / ((float) this.frameDuration);
                this.startProgress = this.progress;
                this.loopCount = 0;
            } else {
                resetProgress();
            }
            if (this.hidePending && 3 == this.status) {
                hide();
            } else if (this.shown) {
                postInvalidate();
            }
        }
    }

    public final byte getStatus() {
        return this.status;
    }

    public final void setCoverColor(int coverColor) {
        this.coverColor = coverColor;
    }

    /**
     * A call while already shown starts no second loop.
     */
    public final void show() {
        if (!this.shown) {
            this.shown = true;
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            startLoopAnimation();
        }
    }

    /**
     * Restores status 1 and clears the progress, fade and flip state, so the next show starts with
     * an opaque cover. Loops stop because onAnimationEnd checks shown.
     */
    public final void hide() {
        if (this.shown) {
            this.shown = false;
            this.hidePending = false;
            this.animating = false;
            resetProgress();
            this.status = 1;
            this.progress = 0.0f;
            this.fadeRange = 0.0f;
            this.flipCount = 0;
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides at once unless fading. During the fade it sets hidePending, so setStatus hides on
     * reaching 3, and redraws so the fade keeps progressing.
     */
    public final void requestHide() {
        if (2 != this.status) {
            hide();
        } else {
            this.hidePending = true;
            postInvalidate();
        }
    }

    /**
     * Hides now, then posts ShineCardLoadingSyncRunnable to the view's message queue.
     */
    public final void hideDelayed() {
        hide();
        post(new ShineCardLoadingSyncRunnable(this));
    }

    /**
     * Posted after a delayed hide: drops the loop animation that was still attached.
     */
    static void clearLoopAnimation(ShineCardLoadingView view) {
        view.clearAnimation();
    }

    /**
     * One animation covers one loop: frameDuration long, linear and not kept after it ends. This
     * view is its listener, so onAnimationEnd can chain the next loop.
     */
    final void startLoopAnimation() {
        ShineCardLoadingAnimation animation = new ShineCardLoadingAnimation(this, (byte) 0);
        animation.setDuration(this.frameDuration);
        animation.setFillAfter(false);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(this);
        startAnimation(animation);
    }

    /**
     * Clears only the fade bookkeeping; progress itself is left unchanged.
     */
    private void resetProgress() {
        this.startProgress = 0.0f;
        this.loopCount = 0;
    }
}
