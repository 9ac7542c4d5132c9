/*
 * Runs after the collapse animation reaches its end. It marks the button RECORDED, detaches the
 * finished animation, requests redraws so the final frame shows, and posts CaptureEvent(false) on
 * the default EventBus.
 */
package com.cm.show.ui.anim;

import com.cm.show.pages.photo.camera.event.CaptureEvent;

import de.greenrobot.event.EventBus;

final class CameraVideoButtonResetTask implements Runnable {
    final CameraVideoButtonProgressAnimation animation;

    CameraVideoButtonResetTask(CameraVideoButtonProgressAnimation animation) {
        this.animation = animation;
    }

    @Override
    public final void run() {
        this.animation.button.state = CameraVideoButtonState.RECORDED;
        this.animation.button.cancelAnimation();
        this.animation.button.postInvalidate();
        EventBus.getDefault().post(new CaptureEvent(false));
        this.animation.button.invalidate();
    }
}
