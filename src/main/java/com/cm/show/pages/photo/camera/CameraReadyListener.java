/*
 * Reacts to the GL camera view's readiness callbacks. onCameraReady stores the time and the camera
 * facing, hides the loading and error views, schedules the delayed tip animation, restores the
 * sticker and starts the first-time guide timer when allowed. onCameraStopped shows the error view
 * and reports a page exit. onCameraReady dereferences activity.recordFragment without a null
 * check, so the fragment must exist when the camera becomes ready.
 */
package com.cm.show.pages.photo.camera;

import android.content.Context;
import android.view.View;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.photo.camera.mp4.CameraGLView;
import com.cm.show.pages.photo.camera.mp4.Mp4Fragment;
import com.cm.show.pages.photo.camera.mp4.ElapsedTimerTask;
import com.cm.show.ui.ShineUIHelper;

import java.util.Timer;

/**
 * 相机预览就绪监听.
 */
final class CameraReadyListener implements CameraGLView.ICameraReadyCallback {

    /**
     * Host Activity.
     */
    final CameraActivity activity;
    
    /**
     * Context that the ready animation uses for its dp conversion.
     */
    final Context context;

    /**
     * 创建一个拍摄预览就绪监听.
     * @param aActivity Host Activity
     * @param content Context
     */
    CameraReadyListener(final CameraActivity aActivity,final Context content) {
        super();
        this.activity = aActivity;
        this.context = content;
    }

    @Override
    public void onCameraReady() {

        activity.recordEndTime = System.currentTimeMillis();
        CameraActivity.cameraMode = Mp4Fragment.getCameraFacing();
        ShineUIHelper.setVisibility(activity.loadingView, View.GONE);
        ShineUIHelper.setVisibility(activity.errorView, View.GONE);

        activity.bottomButtonLayout.postInvalidate();

        // 延迟显示引导动画
        MainThreadHandler.postDelayed(new CameraReadyAnimationRunnable(this), 1000L);
        
        // The activity's last sticker id is passed to the fragment each time the camera becomes
        // ready.
        activity.recordFragment.sendTagName(activity.lastStickerId);
        Mp4Fragment fragment = activity.recordFragment;
        // The guide timer starts only on the first guide, with GL support and with the guide
        // enabled; ElapsedTimerTask then runs at once and every 3 seconds on the Timer's own
        // thread.
        if (fragment.firstGuide && Mp4Fragment.isGlCameraSupported() && fragment.guideEnabled) {
            fragment.timer = new Timer();
            fragment.timerTask = new ElapsedTimerTask(fragment);
            fragment.timer.schedule(fragment.timerTask, 0L, 3000L);
        }
        // The face red dot follows the activity's hasNewFace flag.
        activity.recordFragment.setFaceRedDotVisible(activity.hasNewFace);
    }

    @Override
    public void onCameraStopped() {
        ShineUIHelper.setVisibility(activity.loadingView, View.GONE);
        ShineUIHelper.setVisibility(activity.errorView, View.VISIBLE);
        activity.reportPageExit((byte) 6);
    }
}
