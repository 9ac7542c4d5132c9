/*
 * Posted on a failed download; it resets the item to status 3, which a later tap treats as
 * downloadable again.
 */
package com.cm.show.pages.photo.camera;

final class StickerStatusFailedRunnable implements Runnable {
    
    final FaceDownloadListener outer;
    
    StickerStatusFailedRunnable(FaceDownloadListener downloadListener){
        this.outer = downloadListener;
    }

    @Override
    public void run() {
        outer.itemView.setStatus((byte) 3);        
    }
    
}
