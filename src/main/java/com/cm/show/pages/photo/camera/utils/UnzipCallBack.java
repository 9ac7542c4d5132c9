package com.cm.show.pages.photo.camera.utils;

/**
 * 解压文件状态回调
 */
public interface UnzipCallBack {
    /**
     * 解压文件完成
     */
    public void onSuccess();

    /**
     * 解压文件失败
     */
    public void onFailure();
}
