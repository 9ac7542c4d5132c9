/*
 * Lays out a black curved cover over the camera's bottom buttons and moves the cover's top edge
 * according to animProgress. playTypeAnimation sets the type, resets the progress to 0 and starts
 * a LayoutProgressAnimation on this view. While it runs, onLayout turns the progress and type into
 * the cover's height. onAnimationEnd then pins the progress at 1 and asks for one more layout, so
 * the end state is laid out. The buttons' positions never depend on the progress.
 */
package com.cm.show.ui.act.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cm.common.common.DimenUtils;
import com.cm.show.ui.component.CurvableRectView;
import com.cmcm.shine.R;

/**
 * The cover played between a feed and the camera: a shape rising from the bottom bar to the whole
 * screen (type 1, opening the camera) or falling back to it (type 2, closing), with the camera's
 * bottom buttons on it. animProgress (0..1) drives the layout while animating.
 */
public class CameraAnimLayout extends FrameLayout {
    private static final long ANIMATION_MILLIS = 300L;

    public boolean animating;
    public float animProgress;
    private byte animType;
    /**
     * The children are added cover first, so the three buttons are drawn above it.
     */
    private final CurvableRectView coverView;
    private final RecordButton recordButton;
    private final ImageView homeButton;
    private final ImageView personalButton;
    private final int bottomHeight;

    public CameraAnimLayout(Context context) {
        this(context, null);
    }

    public CameraAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        bottomHeight = getResources().getDimensionPixelSize(R.dimen.camera_bottom_view_height);
        coverView = new CurvableRectView(context);
        coverView.setSolidColor(Color.BLACK);
        coverView.setArcHeight(DimenUtils.dipToPx(context, 24.0F));
        coverView.setRectHeight(bottomHeight);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recordButton = new RecordButton(context);
        int recordSize = getResources().getDimensionPixelSize(R.dimen.camera_mid_button_size);
        addView(recordButton, new LayoutParams(recordSize, recordSize));
        int navigateSize = getResources().getDimensionPixelSize(R.dimen.camera_navigate_size);
        homeButton = new ImageView(context);
        homeButton.setImageResource(R.drawable.camera_home_btn_selector);
        addView(homeButton, new LayoutParams(navigateSize, navigateSize));
        personalButton = new ImageView(context);
        personalButton.setImageResource(R.drawable.camera_personal_btn_selector);
        addView(personalButton, new LayoutParams(navigateSize, navigateSize));
    }

    public void setCurvature(float curvature) {
        coverView.setCurvature(curvature);
    }

    public void setCoverVisibility(int visibility) {
        coverView.setVisibility(visibility);
    }

    public void setRecordBtnVisibility(int visibility) {
        recordButton.setVisibility(visibility);
    }

    public void setNavigateBtnVisibility(int visibility) {
        homeButton.setVisibility(visibility);
        personalButton.setVisibility(visibility);
    }

    /**
     * The record and navigate buttons together.
     */
    public void setBtnVisibility(int visibility) {
        setRecordBtnVisibility(visibility);
        setNavigateBtnVisibility(visibility);
    }

    /**
     * Type 1 raises the cover over the screen, type 2 lowers it to the bar; the listener hears the
     * animation.
     */
    public void playTypeAnimation(byte type, Animation.AnimationListener listener) {
        // The type has to be stored before the first frame, because onLayout reads it to choose
        // the direction. Until the first call it is 0, which onLayout treats like type 1.
        animType = type;
        animProgress = 0.0F;
        animating = true;
        Animation animation = new LayoutProgressAnimation(this);
        animation.setDuration(ANIMATION_MILLIS);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    @Override
    protected void onAnimationEnd() {
        // Without this final layout, the cover could stay just short of its end height when the
        // last frame's progress is below 1.
        super.onAnimationEnd();
        animating = false;
        animProgress = 1.0F;
        requestLayout();
    }

    /**
     * The cover's top follows the progress; the buttons stay centred in the bottom bar.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // Type 2 runs the same progress in reverse. At progress 0.25, a type 1 cover is raised
        // 0.25 of the way, and a type 2 cover is raised 0.75.
        float raised = animType == 2 ? 1.0F - animProgress : animProgress;
        // Example: height 1000, bottomHeight 150, raised 0.5 gives 150 + 850 × 0.5 = 575, so the
        // cover spans from 425 to 1000. Raised 0 leaves just the bar.
        int coverHeight = (int) (bottomHeight + (height - bottomHeight) * raised);
        coverView.layout(0, height - coverHeight, width, height);
        // The buttons sit on the middle of the bar: record at half the width, home at one sixth
        // and personal at five sixths.
        int barCenterY = height - bottomHeight / 2;
        layoutCentered(recordButton, width / 2, barCenterY);
        layoutCentered(homeButton, width / 6, barCenterY);
        layoutCentered(personalButton, width * 5 / 6, barCenterY);
    }

    private static void layoutCentered(View view, int centerX, int centerY) {
        int w = view.getMeasuredWidth();
        int h = view.getMeasuredHeight();
        // The measured size is halved with integer division on each side, so an odd width or
        // height comes out one pixel smaller.
        view.layout(centerX - w / 2, centerY - h / 2, centerX + w / 2, centerY + h / 2);
    }
}
