/*
 * Manages a full-screen loading overlay added on top of an activity's content. The constructor
 * inflates the layout, wires its views, hides the overlay and attaches it once. showWithText
 * switches to the spinner-with-text look, shows the overlay and starts the rotation timer; hide
 * makes it invisible again and stops the animation. The showing flag tracks which of the two was
 * called last.
 */
package com.cm.show.pages.login;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.show.pages.login.utils.FrameRotateAnimationView;
import com.cm.show.pages.login.utils.FrameRotateAnimationView$1;
import com.cmcm.shine.R;

import java.util.Timer;

public class LoadingDlgManager {

    public boolean showing = false;
    Activity activity = null;
    View rootView = null;
    FrameRotateAnimationView rotateView = null;
    ImageView iconView = null;
    LoginProgressBar progressBar = null;
    TextView titleView = null;
    boolean touchable;
    boolean animating;
    int mode = 1;
    private Context context;

    /**
     * The layout is added to the activity only here, so a second manager for the same activity
     * adds a second overlay. It is hidden before being attached, so the overlay starts invisible.
     */
    private LoadingDlgManager(Activity activity1, byte unused) {
        context = activity = activity1;
        touchable = true;
        animating = true;
        rootView = LayoutInflater.from(activity).inflate(R.layout.photostrim_tag_activity_phototrim_loading, null);
        // -1 by -1 is MATCH_PARENT in both directions, so the overlay covers the whole content
        // area.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-1, -1);
        layoutparams.topMargin = 0;
        rotateView = (FrameRotateAnimationView) rootView.findViewById(R.id.img_icon1);
        iconView = (ImageView) rootView.findViewById(R.id.img_icon2);
        titleView = (TextView) rootView.findViewById(R.id.tv_under_title);
        progressBar = (LoginProgressBar) rootView.findViewById(R.id.Loading_progress_bar);
        progressBar.setProgressLayoutBg(R.drawable.photostrim_tag_loading_progress_bg);
        progressBar.setSecondaryProgressBg(R.drawable.photostrim_tag_loading_progress_fg);
        // hide runs here before any show, so stopAnimation is reached for an animation that never
        // started.
        hide();
        activity.addContentView(rootView, layoutparams);
        // The touch listener sits on the overlay root, so touches landing on the overlay reach
        // LoadingTouchListener.
        rootView.setOnTouchListener(new LoadingTouchListener(this));
    }

    public LoadingDlgManager(Activity activityInstance) {
        this(activityInstance, (byte) 0);
    }

    public final void showWithText(String s) {
        mode = 1;
        rotateView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        titleView.setText(s);
        showing = true;
        rootView.setVisibility(View.VISIBLE);
        if (1 == mode || 2 == mode) {
            // 启动旋转帧动画（每 150ms 一帧）
            FrameRotateAnimationView frameRotateAnimation = rotateView;
            // The isAnimating check keeps repeated calls from scheduling a second timer on the
            // same view.
            if (!frameRotateAnimation.isAnimating) {
                frameRotateAnimation.isAnimating = true;
                frameRotateAnimation.timer = new Timer();
                frameRotateAnimation.timerTask = new FrameRotateAnimationView$1(frameRotateAnimation);
                frameRotateAnimation.timer.schedule(frameRotateAnimation.timerTask, 150L, 150L);
            }
        }
    }

    public final void showWithTextRes(int textRes) {
        showWithText(context.getString(textRes));
    }

    public final void hide() {
        showing = false;
        rootView.setVisibility(View.INVISIBLE);
        rotateView.stopAnimation();
    }


}
