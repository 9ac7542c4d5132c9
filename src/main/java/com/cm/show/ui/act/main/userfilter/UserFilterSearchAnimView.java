/*
 * Custom view that draws a search animation in three phases. In HEART, the heart fades in and the
 * magnifier joins from the halfway point; in ORBIT, the heart pulses while the magnifier circles
 * it; in FADE, the whole view fades out and hides. Each phase reads its own field (progress,
 * pulseProgress or fadeProgress), and onDraw starts the next phase's Animation when that value
 * reaches its end. The activity's loadResults starts the HEART phase, while stopSearch clears
 * searching so that ORBIT hands over to FADE, or with true resets and hides the view at once.
 */
package com.cm.show.ui.act.main.userfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.cm.common.common.DimenUtils;
import com.cmcm.shine.R;

public final class UserFilterSearchAnimView extends View {

    /**
     * Current phase, one of the SearchAnimState values; onDraw draws a phase only when the state
     * equals it.
     */
    int state = SearchAnimState.IDLE;
    /**
     * Anti-aliased paint used for the tip text.
     */
    private Paint paint = new Paint(1);
    private String tipText;
    private float tipWidth;
    /**
     * Distance of the text baseline above the view's bottom edge, computed once in the
     * constructor.
     */
    private float verticalPos;
    /**
     * True while a search is running. ORBIT hands over to FADE only after this becomes false.
     */
    boolean searching;
    float progress;
    float pulseProgress;
    float fadeProgress;
    private Drawable heartDrawable;
    private Drawable magnifierDrawable;
    private int heartWidth;
    private int heartHeight;
    private int magnifierWidth;
    private int magnifierHeight;
    /**
     * Radius of the magnifier's orbit: half of the heart drawable's larger side.
     */
    private float orbitRadius;

    public UserFilterSearchAnimView(Context context) {
        this(context, null);
    }

    public UserFilterSearchAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserFilterSearchAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint.setColor(Color.parseColor("#363636"));
        this.paint.setTextSize(DimenUtils.spToPx(context, 16.0f));
        this.tipText = context.getString(R.string.user_filter_result_act_search_anim_tips);
        this.tipWidth = this.paint.measureText(this.tipText);
        Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        this.verticalPos = (((((fontMetrics.descent - fontMetrics.ascent) + fontMetrics.leading) / 2.0f) + DimenUtils.dipToPx(getContext(), 90.0f)) + fontMetrics.descent) - ((fontMetrics.descent - fontMetrics.ascent) / 2.0f);

        heartDrawable = context.getResources().getDrawable(R.drawable.user_filter_result_act_icon_anim_heart);
        magnifierDrawable = context.getResources().getDrawable(R.drawable.user_filter_result_act_icon_anim_magnifier);

        heartWidth = heartDrawable.getIntrinsicWidth();
        heartHeight = heartDrawable.getIntrinsicHeight();
        magnifierWidth = magnifierDrawable.getIntrinsicWidth();
        magnifierHeight = magnifierDrawable.getIntrinsicHeight();
        // For example, a 120 × 100 heart gives a radius of 60.
        orbitRadius = Math.max(heartWidth, heartHeight) / 2.0f;
    }

    /**
     * Does nothing unless a search is running. With z false only the flag drops, so the current
     * animation plays on and onDraw later moves ORBIT to FADE. With z true the view is reset to
     * IDLE and hidden immediately.
     */
    public final void stopSearch(boolean z) {
        if (this.searching) {
            this.searching = false;
            if (z) {
                reset();
                setVisibility(8);
            }
            postInvalidate();
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        int done = 1;
        super.onDraw(canvas);
        if (getVisibility() == 0) {
            int width = getWidth();
            int height = getHeight();
            // Draws only when the view has a positive size; the search area is 80% of the height,
            // so it is positive whenever the height is.
            if (width > 0 && height > 0 && Float.compare(getSearchHeight(), 0.0f) > 0) {
                canvas.drawARGB(255, 255, 255, 255);
                // The tip text is centred horizontally, with its baseline verticalPos above the
                // bottom edge.
                canvas.drawText(this.tipText, ((float) width - this.tipWidth) / 2.0f, ((float) height) - this.verticalPos, this.paint);
                int alpha;
                if (SearchAnimState.HEART == this.state) {// heart fades in, magnifier joins from halfway
                    // done stays 1 only when progress is exactly 1, and the final frame then draws
                    // both drawables fully opaque.
                    if (Float.compare(this.progress, 1.0f) != 0) {
                        done = 0;
                    }
                    // The heart's alpha and scale both follow progress; for example, 0.6 gives
                    // alpha 153 and 60% size.
                    alpha = done != 0 ? 255 : (int) (this.progress * 255.0f);
                    heartDrawable.setAlpha(alpha);
                    drawHeart(canvas, this.progress);
                    // The magnifier appears at progress 0.5, drawn at angle 0 to the right of
                    // centre, with alpha (progress - 0.5) × 255; 0.8 gives 76. Its alpha stays at
                    // or below 127 until the final frame jumps to 255.
                    if (Float.compare(this.progress, 0.5f) >= 0) {
                        if (done != 0) {
                            alpha = 255;
                        } else {
                            alpha = (int) ((this.progress - 0.5f) * 255.0f);
                        }
                        magnifierDrawable.setAlpha(alpha);
                        drawMagnifier(canvas, 0.0f);
                    }
                    // clearAnimation stops the finished heart animation before the 2-second orbit
                    // animation, repeating without end, starts from pulseProgress 0.
                    if (done != 0) {
                        clearAnimation();
                        this.state = SearchAnimState.ORBIT;
                        this.pulseProgress = 0.0f;

                        Animation orbitAnimation = new PulseAnimation(this, (byte) 0);
                        orbitAnimation.setDuration(2000);
                        orbitAnimation.setRepeatCount(-1);
                        startAnimation(orbitAnimation);
                    }
                } else if (SearchAnimState.ORBIT == this.state) {// heart pulses while the magnifier circles it
                    float f;
                    // The heart's scale moves linearly 1 → 0.8 → 1 → 0.8 → 1 over the four
                    // quarters of each loop. For example, pulseProgress 0.125 gives 1 - 0.5 × 0.2
                    // = 0.9, and 0.375 gives 0.8 + 0.5 × 0.2 = 0.9.
                    if (Float.compare(this.pulseProgress, 0.25f) <= 0) {
                        f = 1.0f + (this.pulseProgress * 4.0f * -0.2f);
                    } else if (Float.compare(this.pulseProgress, 0.5f) <= 0) {
                        f = 0.8f + ((this.pulseProgress - 0.25f) * -4.0f * -0.2f);
                    } else if (Float.compare(this.pulseProgress, 0.75f) <= 0) {
                        f = 1.0f + ((this.pulseProgress - 0.5f) * 4.0f * -0.2f);
                    } else {
                        f = 0.8f + ((this.pulseProgress - 0.75f) * -4.0f * -0.2f);
                    }
                    drawHeart(canvas, f);
                    // The magnifier goes once round, from 0 to 360 degrees, on each loop.
                    drawMagnifier(canvas, 360.0f * this.pulseProgress);
                    // Once searching is false, FADE starts only at a loop end (pulseProgress at or
                    // below 0, or at or above 1), so the magnifier stops near its starting angle.
                    if (!this.searching && (Float.compare(this.pulseProgress, 0.0f) <= 0 || Float.compare(this.pulseProgress, 1.0f) >= 0)) {
                        clearAnimation();
                        this.state = SearchAnimState.FADE;
                        this.fadeProgress = 0.0f;

                        Animation fadeAnimation = new FadeAnimation(this, (byte) 0);
                        // A 600 ms fade, held at its end state by fill-after.
                        fadeAnimation.setFillAfter(true);
                        fadeAnimation.setDuration(600);
                        startAnimation(fadeAnimation);
                    }
                } else if (SearchAnimState.FADE == this.state) {
                    // setAlpha fades the whole view, text included, from 1 down to 0 as
                    // fadeProgress rises.
                    if (Float.compare(this.fadeProgress, 1.0f) != 0) {
                        done = 0;
                    }
                    setAlpha(1.0f - this.fadeProgress);
                    // At fadeProgress exactly 1 the view resets to IDLE and hides, and
                    // ResetAlphaRunnable is posted to run after this draw.
                    if (done != 0) {
                        reset();
                        setVisibility(8);
                        postInvalidate();
                        post(new ResetAlphaRunnable(this));
                    }
                }
            }
        }
    }

    /**
     * Draws the heart scaled about the horizontal centre and the centre of the search area. For
     * example, width 500, search height 400 and a 100 × 80 heart at scale 1 give bounds 200,160 to
     * 300,240.
     */
    private void drawHeart(Canvas canvas, float scale) {
        int width = (int) (scale * heartWidth);
        int height = (int) (scale * heartHeight);
        int left = (getWidth() - width) / 2;
        int top = (int) ((getSearchHeight() - height) / 2.0f);
        heartDrawable.setBounds(left, top, width + left, height + top);
        heartDrawable.draw(canvas);
    }

    /**
     * Places the magnifier on a circle of radius orbitRadius around a point a quarter of its
     * height below the search area's centre. Each angle is folded into 0–90 degrees with
     * per-quadrant signs, so the offset equals r·cos(a), r·sin(a) for the original angle. Because
     * y grows downward, angle 90 with r = 60 puts the magnifier 60 px below the centre, and
     * increasing angles move it clockwise.
     */
    private void drawMagnifier(Canvas canvas, float angle) {
        int cosSign = -1;
        int sinSign = 1;
        float width = ((float) getWidth()) / 2.0f;
        float searchHeight = (getSearchHeight() / 2.0f) + (((float) magnifierHeight) / 4.0f);
        if (Float.compare(angle, 90.0f) <= 0) {
            cosSign = 1;
        } else if (Float.compare(angle, 180.0f) <= 0) {
            cosSign = -1;
            angle = 180.0f - angle;
        } else if (Float.compare(angle, 270.0f) <= 0) {
            sinSign = -1;
            angle -= 180.0f;
        } else {
            cosSign = 1;
            sinSign = -1;
            angle = 360.0f - angle;
        }
        double cos = cosSign * this.orbitRadius * Math.cos((((double) angle) * 3.141592653589793d) / 180.0d);
        double sin = sinSign * this.orbitRadius * Math.sin((((double) angle) * 3.141592653589793d) / 180.0d);
        // Offsetting by half the magnifier's size makes the orbit point its centre; integer
        // division rounds odd sizes down.
        int left = (int) (cos + width - this.magnifierWidth / 2);
        int top = (int) (sin + searchHeight - this.magnifierHeight / 2);
        this.magnifierDrawable.setBounds(left, top, this.magnifierWidth + left, this.magnifierHeight + top);
        this.magnifierDrawable.draw(canvas);
    }

    /**
     * Stops any animation and returns to IDLE with all progress values at zero. Visibility is left
     * unchanged, so callers hide the view themselves where needed.
     */
    final void reset() {
        clearAnimation();
        this.state = SearchAnimState.IDLE;
        this.progress = 0.0f;
        this.pulseProgress = 0.0f;
        this.fadeProgress = 0.0f;
    }

    /**
     * The heart and orbit are centred in the top 80% of the view, leaving the bottom strip for the
     * tip text.
     */
    private float getSearchHeight() {
        return 0.8f * ((float) getHeight());
    }
}
