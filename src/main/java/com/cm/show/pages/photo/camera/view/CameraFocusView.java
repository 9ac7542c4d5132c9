/*
 * Shows the focus indicator as an ImageView and plays a chained scale and fade sequence on it.
 * Each animateFocus call starts one step chosen by state and attaches a FocusAnimationListener,
 * which on normal completion calls animateFocus with state plus one, so a call with 0 runs steps 0
 * through 8 and then reaches the default branch. The width and height fields come from the focus
 * drawable's intrinsic size.
 */
package com.cm.show.pages.photo.camera.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.shine.R;

public class CameraFocusView extends ImageView {

    public int positionX, positionY;
    public int height, width;
    /** Size of the frame the box moves in. */
    public int parentWidth, parentHeight;

    public CameraFocusView(Context context) {
        super(context);
        initSize();
    }

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initSize();
    }


    /**
     * Takes the drawable's intrinsic size rather than the laid-out view size, so width and height
     * are set as soon as the view is constructed.
     */
    private void initSize() {
        Drawable drawable = getResources().getDrawable(R.drawable.camera_auto_focus);
        width = drawable.getIntrinsicWidth();
        height = drawable.getIntrinsicHeight();
    }

    public final void animateFocus(int state) {
        FocusAnimationListener listener = new FocusAnimationListener(this, state);

        // From 0 the chain lasts 3000 ms: steps 0, 1, 2, 7 and 8 take 200 ms each, steps 3 to 6
        // take 500 ms each, and it ends shrunk to zero scale and alpha.
        switch (state) {
            case 0:
                this.animate().scaleX(1.2f).scaleY(1.2f).alpha(0.5f)
                        .setDuration(200).setListener(listener).start();
                break;
            case 1:
                this.animate().scaleX(0.9f).scaleY(0.9f).alpha(0.9f)
                        .setDuration(200).setListener(listener).start();
                break;
            case 2:
                this.animate().scaleX(1.0f).scaleY(1.0f).alpha(0.9f)
                        .setDuration(200).setListener(listener).start();
                break;
            case 7:
                this.animate().scaleX(1.2f).scaleY(1.2f).alpha(0.7f)
                        .setDuration(200).setListener(listener).start();
                break;
            case 8:
                this.animate().scaleX(0.0f).scaleY(0.0f).alpha(0.0f)
                        .setDuration(200).setListener(listener).start();
                break;
            case 3:
                this.animate().alpha(0.5f).setDuration(500)
                        .setListener(listener).start();
                break;
            case 4:
                this.animate().alpha(1.0f).setDuration(500)
                        .setListener(listener).start();
                break;
            case 5:
                this.animate().alpha(0.5f).setDuration(500)
                        .setListener(listener).start();
                break;
            case 6:
                this.animate().alpha(1.0f).setDuration(500)
                        .setListener(listener).start();
                break;

            default:
                // Any state outside 0 to 8, including the 9 reached after step 8, stops the
                // current animation and ends the chain.
                this.animate().cancel();
                break;
        }
    }
}
