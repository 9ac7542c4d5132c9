/*
 * Runs one CZipUtil.unzipFile call with the stored paths and callback.
 */
package com.cm.show.pages.photo.camera.utils;

public class UnzipLibraryRunnable implements Runnable {

    private String sourcePath;
    private String targetDir;
    private String filter;
    private UnzipCallBack callback;

    UnzipLibraryRunnable(String sourcePath, String targetDir, UnzipCallBack callback) {
        this.sourcePath = sourcePath;
        this.targetDir = targetDir;
        // The filter is always null here, so every archive entry passes the name check.
        this.filter = null;
        this.callback = callback;
    }

    @Override
    public void run() {
        CZipUtil.unzipFile(sourcePath, targetDir, filter, callback);
    }
}
