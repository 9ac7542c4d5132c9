package com.cm.show.pages.photo.camera.face;

/**
 * 下载换脸项目监听器
 */
public interface FaceDataMgr$IDownloadListener {

    /**
     * 异步下载换脸项目的事件回调
     *
     * @param state    状态
     * @param progress 进度
     */
    public void onStatusChanged(int state, int progress);
}
