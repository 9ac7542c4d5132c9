package com.cm.show.pages.photo.camera.face;

import com.cm.show.pages.photo.camera.utils.CZipUtil;
import com.cm.show.pages.uicomm.Download$DownloadObserver;
import com.cm.show.pages.uicomm.HttpDownload;

/**
 * Turns HttpDownload state callbacks into listener statuses: scaled progress while downloading,
 * unzipping into images/<id> on the accepted end state, or a failure status otherwise.
 */
public final class FaceZipDownloadObserver implements Download$DownloadObserver {
    final FaceDataMgr manager;
    final HttpDownload download;
    final FaceDataMgr$IDownloadListener listener;
    final String path;
    final FaceBean bean;

    public FaceZipDownloadObserver(FaceDataMgr faceDataMgr, HttpDownload httpDownload, FaceDataMgr$IDownloadListener downloadListener, String zipFilePath, FaceBean faceBean) {
        super();
        manager = faceDataMgr;
        download = httpDownload;
        listener = downloadListener;
        path = zipFilePath;
        bean = faceBean;
    }

    @Override
    public final void onStateChanged(int state, int error, int progress) {
        int temp;
        int length = download.contentLength;
        // With state 3 and error 1000 the zip is unzipped and UnzipForwardCallback reports the
        // result; state 3 with any other error reports status 2 at 100.
        if(state == 3) {
            if(error == 1000) {
                CZipUtil.unzipLibrary(path, FaceDataMgr.getImagesDir() + bean.id, new UnzipForwardCallback(this));
                return;
            } else if(listener != null) {
                listener.onStatusChanged(2, 100);
                return;
            }
        } else if(state == 2) {
            // Scales progress to 0..95, leaving room for the unzip step; e.g. 50 of 200 bytes
            // gives 23.75, truncated to 23, and a zero length gives 0.
            temp = length != 0?Math.min(95, Math.max((int)((float)progress / (float)length * 95f), 0)):0;
            if(listener != null) {
                listener.onStatusChanged(1, temp);
            }
            return;
        }
    }
}
