/*
 * Builds and shows the hint overlay, then starts a looping icon animation and schedules its
 * removal. It writes the view, interpolator, animator and handler fields of the shared GpUtil;
 * ToastAnimatorListener reads them each frame and hide clears them later. It must run on a thread
 * with a Looper, because it creates a Handler.
 */
package com.cm.show.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.shine.R;
import com.nineoldandroids.animation.ValueAnimator;

final class ToastShowRunnable implements Runnable {

    final GpUtil util;

    ToastShowRunnable(GpUtil util) {
        this.util = util;
    }

    @Override
    public final void run() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // A toast-type window is added through the WindowManager, not into an activity layout.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.RGBA_8888;
        // This assignment replaces the flags set above, so the window is not focusable and passes
        // touches outside it through.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.packageName = util.context.getApplicationContext().getPackageName();
        util.toastView = util.inflater.inflate(R.layout.custom_toast_layout, null);
        util.iconView = (ImageView) util.toastView.findViewById(R.id.custom_toast_image);
        util.textView = (TextView) util.toastView.findViewById(R.id.custom_toast_text);
        // Set before the animator starts, because the listener reads it on every frame.
        util.interpolator = new AccelerateDecelerateInterpolator();
        util.windowManager.addView(util.toastView, layoutParams);
        util.textView.setVisibility(View.VISIBLE);
        util.iconView.setVisibility(View.VISIBLE);

        // the icon travels over half of the screen height
        WindowManager windowManager = (WindowManager) util.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        // The offset is half the screen height, e.g. a 1920 px display gives 1440 - 480 = 960 px.
        int offset = (3 * height / 4) - (height / 4);
        // A still-running animator from an earlier show is cancelled before the field is replaced.
        if (util.animator != null && util.animator.isRunning()) {
            util.animator.cancel();
        }

        util.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        util.animator.addUpdateListener(new ToastAnimatorListener(util, offset));
        util.animator.setDuration(1500L);
        // A count of -1 repeats forever and mode 1 restarts from 0, so the icon cycles every 1.5 s
        // while the overlay stays.
        util.animator.setRepeatCount(-1);
        util.animator.setRepeatMode(1);
        util.animator.setInterpolator(new LinearInterpolator());
        util.animator.start();
        // The Handler binds to the current thread's Looper; hide uses it to cancel this 3 s
        // removal if it runs first.
        util.handler = new Handler();
        long delay = 3000;
        util.handler.postDelayed(util.hideRunnable, delay);
    }
}
