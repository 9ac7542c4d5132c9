/*
 * When its animation ends, makes the layout's captureView visible again (visibility 0) and posts a
 * CaptureEvent built with false on the default EventBus for subscribers.
 */
package com.cm.show.ui.act.camera;

import android.view.animation.Animation;

import com.cm.show.pages.photo.camera.event.CaptureEvent;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper;

import de.greenrobot.event.EventBus;

final class CaptureEndListener extends ShineUIHelper.SimpleAnimationListener {
    final CameraBottomButtonLayout layout;

    CaptureEndListener(CameraBottomButtonLayout cameraBottomButtonLayout) {
        this.layout = cameraBottomButtonLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ShineUIHelper.setVisibility(this.layout.captureView, 0);
        EventBus.getDefault().post(new CaptureEvent(false));
    }
}
