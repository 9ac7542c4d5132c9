/*
 * Posts an OPEN ShineListCardCameraControlEvent on the default EventBus each time it runs; run
 * never reads the stored camera view.
 */
package com.cm.show.ui.act.main.shine.cardview;

import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;

import de.greenrobot.event.EventBus;

final class CameraOpenEventRunnable implements Runnable {

    final ShineCardCameraView cameraView;

    CameraOpenEventRunnable(final ShineCardCameraView p) {
        cameraView = p;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new ShineListCardCameraControlEvent(ShineListCardCameraControlEvent.Status.OPEN));
    }

}
