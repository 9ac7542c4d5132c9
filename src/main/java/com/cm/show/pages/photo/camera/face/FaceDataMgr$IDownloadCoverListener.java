package com.cm.show.pages.photo.camera.face;

/**
 * 下载封面动作结束的事件监听器
 */
public interface FaceDataMgr$IDownloadCoverListener {
    /**
     * 同步下载封面资源的事件回调
     */
    public void onCoverReady();
}
