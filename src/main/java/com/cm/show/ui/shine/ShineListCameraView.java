/*
 * List-embedded preview that opens the camera when the card is laid out far enough into view and
 * closes it otherwise, reacting to EventBus events only while attached to a window. Scroll-idle
 * events and card control events call startCameraIfVisible or stopCamera, which flip cameraOpened
 * and post openTask or closeTask to CameraThreadHelper; each task's running flag stops it from
 * being posted twice. The static openCameraWithEvents and closeCameraWithEvents open or release
 * the camera between CameraStateEvent(true) and CameraStateEvent(false) posts. The static
 * eventLocked flag is shared by every instance and mutes both event handlers.
 */
package com.cm.show.ui.shine;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;
import com.cm.show.pages.main.event.ShineListViewScrollStateChangeEvent;
import com.cm.show.pages.photo.camera.control.CameraController;
import com.cm.show.pages.photo.camera.control.CameraFilterController;
import com.cm.show.pages.photo.camera.event.CameraStateEvent;
import com.cm.show.pages.photo.camera.model.MyCameraInfo;
import com.cm.show.pages.photo.camera.utils.CameraThreadHelper;
import com.cm.show.pages.photo.camera.view.CameraOverlay;

import de.greenrobot.event.EventBus;

/**
 * 列表中的CameraView
 */
public final class ShineListCameraView extends RelativeLayout {
	private static boolean eventLocked = false;
	public static void setEventLock(boolean lock){
		eventLocked = lock;
	}
	private static final String TAG = ShineListCameraView.class.getSimpleName();
    CameraController cameraController;
    CameraFilterController filterController;
    CameraOverlay overlay;
    private GLSurfaceView glSurfaceView;
    private boolean cameraOpened;
    private int previewWidth;
    private int previewHeight;
    private CameraPauseTask openTask;
    private CameraResumeTask closeTask;

    protected ShineListCameraView(Context context) {
        super(context);
        // Both tasks keep a back-reference to this view, set right after creation.
        openTask = new CameraPauseTask();
        openTask.cameraView = this;
        closeTask = new CameraResumeTask();
        closeTask.cameraView = this;
    }

    /** 打开相机，并在前后发送相机状态事件 */
    static void openCameraWithEvents(ShineListCameraView view) {
        EventBus.getDefault().post(new CameraStateEvent(true));
        if (view.openCamera()) {
            // Only a successful open schedules CameraDeltaResetTask 300 ms later; the closing
            // CameraStateEvent is posted whether or not opening worked.
            view.postDelayed(new CameraDeltaResetTask(view), 300L);
        }
        EventBus.getDefault().post(new CameraStateEvent(false));
    }

    /** 释放相机，并在前后发送相机状态事件 */
    static void closeCameraWithEvents(ShineListCameraView view) {
        if (view.overlay != null) {
            view.overlay.delta = -1;
        }
        EventBus.getDefault().post(new CameraStateEvent(true));
        if (view.cameraController != null) {
            view.cameraController.release();
            // Clearing the field lets a later openCamera build a new controller instead of
            // returning early.
            view.cameraController = null;
        }
        if (view.filterController != null) {
            view.filterController.release();
        }
        EventBus.getDefault().post(new CameraStateEvent(false));
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits event delivery to the time the view
        // is in a window; EventBus calls the onEventMainThread methods on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Detaching also requests a camera close, so a detached view does not keep the camera
        // open.
        stopCamera();
        super.onDetachedFromWindow();
    }

    private void startCameraIfVisible() {
    	if (this.isVisibleEnough()) {
    		// cameraOpened is set as soon as the open is requested, before the task runs, so
    		// repeated events do not post again.
    		if (!cameraOpened) {
                cameraOpened = true;
                if (!openTask.running) {
                    openTask.running = true;
                    CameraThreadHelper.post(openTask);
                }
            }
    	}
    }

    private void stopCamera() {
    	if (cameraOpened) {
            cameraOpened = false;
            if (!closeTask.running) {
                closeTask.running = true;
                CameraThreadHelper.post(closeTask);
            }
        }
    }

    final boolean openCamera() {
        try {
            if (cameraController != null) {
                // An existing controller means the camera is already open.
                return true;
            }

            filterController.clearFilter();
            filterController.flipped = true;

            // FIXME: getContext maybe not Activity
            cameraController = new CameraController((Activity) getContext(), MyCameraInfo.cameraMode, CameraController.LayoutMode.FitToParent, filterController);
            cameraController.setCenter(previewWidth / 2, previewHeight / 2);
            cameraController.adjustSurfaceLayoutSize(cameraController.onSurfaceChanged(previewWidth, previewHeight), cameraController.isPortrait(), previewWidth, previewHeight, glSurfaceView, overlay);

            filterController.applyFilter();
        } catch (Exception e) {
            // Any exception while setting up the controller or filters resets cameraOpened, so a
            // later visible event can request the open again.
            cameraOpened = false;
            return false;
        }

        return true;
    }

    private boolean isVisibleEnough() {
        int top = getTop();
        int bottom = getBottom();
        int height = getHeight();

        int visibleHeight = bottom - top;

        // Needs the top-to-bottom span to reach the height and the bottom edge to sit at or past
        // 60 percent of the height, truncated: a height of 500 needs a bottom of at least 300.
        return visibleHeight >= height && bottom >= (int) (height * 0.6f);
    }

    // --------------------------------------------------------------
    // EventBus
    // --------------------------------------------------------------

    public final void onEventMainThread(ShineListViewScrollStateChangeEvent evt) {
        if (eventLocked) {
            return;
        }
        // Only an idle scroll state triggers a check, so the camera is not opened or closed while
        // the list is still moving.
        if (evt != null && evt.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (isVisibleEnough()) {
                startCameraIfVisible();
            } else {
                stopCamera();
            }
        }
    }

    public final void onEventMainThread(ShineListCardCameraControlEvent evt) {
        if (eventLocked) {
            return;
        }
        // Null events or statuses are ignored, and any status other than OPEN or CLOSE does
        // nothing.
        if (evt == null || evt.status == null) {
            return;
        }
        switch (evt.status) {
            case OPEN:
                startCameraIfVisible();
                break;
            case CLOSE:
                stopCamera();
                break;
        }
    }

}
