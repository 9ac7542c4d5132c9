/*
 * Posted to the main thread by FaceDownloadListener to show progress on the sticker item:
 * preStatus is a percentage, so 45 becomes 0.45 for setDownloadProgress.
 */
package com.cm.show.pages.photo.camera;

final class DownloadProgressRunnable implements Runnable {
    
    final int preStatus;
    
    final FaceDownloadListener outer;
    
    DownloadProgressRunnable(FaceDownloadListener downloadListener,int status){
        this.outer = downloadListener;
        this.preStatus = status;
    }

    @Override
    public void run() {
        outer.itemView.setDownloadProgress(preStatus * 1.0f / 100);
    }

    
}
