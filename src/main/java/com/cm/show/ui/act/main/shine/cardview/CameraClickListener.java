/*
 * Opens the camera from a card click by calling MainActivity.tryOpenCamera, and drops any click
 * that comes within two seconds of the last accepted one.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.cm.show.pages.main.activity.MainActivity;

final class CameraClickListener implements View.OnClickListener {

    private long lastClickTime;
    final ShineCardCameraView cameraView;

    CameraClickListener(final ShineCardCameraView p) {
        cameraView = p;
    }

    @Override
    public final void onClick(final View v) {
        final long currentTimeMillis = SystemClock.uptimeMillis();
        // The timestamp changes only when a click is accepted: clicks at 10000 and 11500 ms give
        // 1500 < 2000, so the second does nothing.
        if (currentTimeMillis - this.lastClickTime >= 2000L) {
            this.lastClickTime = currentTimeMillis;
            final Context context = cameraView.getContext();
            if (context instanceof MainActivity) {
                final MainActivity mainActivity = (MainActivity) context;
                if (!mainActivity.isFinishing()) {
                    mainActivity.tryOpenCamera((byte) 2);
                }
            }
        }
    }

}
