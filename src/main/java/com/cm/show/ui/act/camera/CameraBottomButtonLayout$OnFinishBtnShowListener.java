package com.cm.show.ui.act.camera;

/**
 * Told when a recording has stopped and the upload button comes up.
 */
public interface CameraBottomButtonLayout$OnFinishBtnShowListener {
    void onFinishBtnShow();
}
