/*
 * Connects the progress bar's record-finished callback to the activity: when the bar signals the
 * end of recording, the activity's stopRecording runs.
 */
package com.cm.show.pages.photo.camera;

import com.cm.show.ui.act.camera.CameraProgressBar;

/**
 * 录制结束提示.
 */
final class RecordFinishListener implements CameraProgressBar.OnRecordFinishListener {
    /**
     * Host Activity.
     */
    final CameraActivity activity;

    /**
     * 录制结束监听构造方法.
     *
     * @param aActivity Host Activity
     */
    RecordFinishListener(final CameraActivity aActivity) {
        super();
        this.activity = aActivity;
    }

    @Override
    public void onRecordFinish() {
        activity.stopRecording();
    }
}
