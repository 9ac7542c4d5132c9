/*
 * Runnable that downloads the bean's zipUrl to a file path, reporting each state change to the
 * given observer.
 */
package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.uicomm.Download$DownloadObserver;
import com.cm.show.pages.uicomm.HttpDownload;

public final class FaceZipDownloadTask implements Runnable {
    final FaceDataMgr manager;
    final HttpDownload download;
    final FaceBean bean;
    /**
     * Target file for the zip, which FaceZipDownloadObserver later unzips.
     */
    final String path;
    final Download$DownloadObserver observer;

    public FaceZipDownloadTask(FaceDataMgr faceDataMgr, HttpDownload httpDownload, FaceBean faceBean, String zipFilePath, Download$DownloadObserver downloadObserver) {
        super();
        manager = faceDataMgr;
        download = httpDownload;
        bean = faceBean;
        path = zipFilePath;
        observer = downloadObserver;
    }

    @Override
    public final void run() {
        download.download(bean.zipUrl, path, observer);
    }
}
