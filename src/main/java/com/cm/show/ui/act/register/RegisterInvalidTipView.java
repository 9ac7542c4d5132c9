/*
 * Shows an error tip in a frame that starts GONE, slides down by its own height over 200 ms when
 * shown from hidden, and slides back up on hide. A normal tip arms a delayed message three seconds
 * out that carries the uptime of that show. A phone-verify tip makes its links tappable and arms
 * no timer.
 */
package com.cm.show.ui.act.register;

import android.content.Context;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcm.shine.R;

/**
 * The error tip that slides in under the title of the login and sign-up screens. A message hides
 * itself after a while (InvalidTipTimerHandler); a phone-verify tip, which holds a link, stays.
 */
public class RegisterInvalidTipView extends FrameLayout {

    public enum TipType {
        /**
         * showMessage resets the type to NORMAL, so a phone-verify tip needs its text set through
         * getTipTv, then setTipType, then show.
         */
        NORMAL, PHONE_VERTIFY
    }

    private static final long SHOW_MILLIS = 3000L;
    private static final long ANIMATION_MILLIS = 200L;

    private TextView tipTv;
    private TipType tipType = TipType.NORMAL;
    /** When the tip showing was shown; a hide timer only hides the tip it was set for. */
    long lastShownTime;

    public RegisterInvalidTipView(Context context) {
        super(context);
        init(context);
    }

    public RegisterInvalidTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.register_invalid_tip, this, true);
        tipTv = (TextView) findViewById(R.id.register_invalid_tip_tv);
        setVisibility(View.GONE);
    }

    public TextView getTipTv() {
        return tipTv;
    }

    public void setTipType(TipType type) {
        // A null type falls back to NORMAL.
        tipType = type != null ? type : TipType.NORMAL;
    }

    public void showMessage(int resId) {
        // A zero resource id means there is no message, so the tip is hidden instead of shown.
        if (resId == 0) {
            hide();
            return;
        }
        showMessage(getContext().getString(resId));
    }

    public void showMessage(String message) {
        tipType = TipType.NORMAL;
        // Drops any link handling that a previous phone-verify tip left on the text view.
        tipTv.setMovementMethod(null);
        tipTv.setText(message);
        show();
    }

    /**
     * Shows the tip as its text stands; a normal tip hides again after three seconds.
     */
    public void show() {
        // Read before the visibility changes: a tip that is already visible only swaps its text
        // and re-arms its timer, with no second slide-in.
        boolean wasShown = getVisibility() == View.VISIBLE;
        // Cancels any slide running now, such as a slide-out started by hide.
        clearAnimation();
        setVisibility(View.VISIBLE);
        if (!wasShown) {
            TranslateAnimation slideIn = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            slideIn.setDuration(ANIMATION_MILLIS);
            startAnimation(slideIn);
        }
        if (tipType == TipType.PHONE_VERTIFY) {
            tipTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Each show stamps a fresh uptime, so a timer armed by an earlier show carries an older
        // stamp than this field.
        lastShownTime = SystemClock.uptimeMillis();
        if (tipType == TipType.NORMAL) {
            new InvalidTipTimerHandler(this, lastShownTime).sendEmptyMessageDelayed(1, SHOW_MILLIS);
        }
    }

    public void hide() {
        // Zeroed even when the tip is already hidden, so the field no longer equals the stamp of
        // any pending timer.
        lastShownTime = 0;
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        TranslateAnimation slideOut = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        slideOut.setDuration(ANIMATION_MILLIS);
        slideOut.setAnimationListener(new InvalidTipHideListener(this));
        startAnimation(slideOut);
    }
}
