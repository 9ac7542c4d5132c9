/*
 * Forwards bottom-bar component clicks, with their action byte, to
 * CameraActivity.onBottomComponentClick. It holds the activity only through a weak reference, so
 * the listener itself does not keep a destroyed activity in memory. A click is dropped when the
 * activity has been collected or is finishing.
 */
package com.cm.show.pages.photo.camera;

import com.cm.show.ui.act.camera.CameraBottomButtonLayout$OnClickComponentListener;

import java.lang.ref.WeakReference;

/**
 * 用户点击单击事件监听.
 */
final class WeakClickComponentListener implements
        CameraBottomButtonLayout$OnClickComponentListener {
    /**
     * host Weak Activity.
     */
    private WeakReference<CameraActivity> activityRef;

    /**
     * 构造函数.
     * @param aActivity Host Activity
     */
    public WeakClickComponentListener(CameraActivity aActivity) {
        this.activityRef = new WeakReference<CameraActivity>(aActivity);
    }

    @Override
    public void onComponentClick(byte anAction) {
        CameraActivity activity = this.activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            CameraActivity.onBottomComponentClick(activity, anAction);
        }
    }
}
