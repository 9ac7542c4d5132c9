package com.cm.show.ui.act.camera;

/**
 * Told which component of the bottom bar was tapped (see CameraBottomButtonLayout).
 */
public interface CameraBottomButtonLayout$OnClickComponentListener {
    void onComponentClick(byte component);
}
