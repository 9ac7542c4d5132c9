/*
 * Called by the bottom button layout when the finish button appears after recording; it asks the
 * activity to show the upload guide button.
 */
package com.cm.show.pages.photo.camera;

import com.cm.show.ui.act.camera.CameraBottomButtonLayout$OnFinishBtnShowListener;

/**
* 当录制结束显示完成按钮时，我们触发一个页面上引导上传按钮的引导.
*/
final class FinishBtnShowListener implements CameraBottomButtonLayout$OnFinishBtnShowListener {
    /**
     * Host Activity.
     */
    final CameraActivity activity;
    
    /**
     * 构造函数.
     * @param aActivity host Activity
     */
    FinishBtnShowListener(CameraActivity aActivity) {
        this.activity = aActivity;
    }

    
    @Override
    public void onFinishBtnShow() {
        activity.showGuideUploadButton();
    }
}
