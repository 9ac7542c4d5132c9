/*
 * Turns sticker download status changes into item view updates. Each update is posted through
 * MainThreadHandler instead of being applied directly, so the view is touched only on the main
 * thread. Status 4 or 0 marks the item ready, status 1 shows progress from preStatus, and any
 * other value marks it failed.
 */
package com.cm.show.pages.photo.camera;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.photo.camera.face.FaceDataMgr$IDownloadListener;
import com.cm.show.ui.act.camera.stickers.StickersItemView;

/**
 * 面板下载监听.
 */
final class FaceDownloadListener implements FaceDataMgr$IDownloadListener {

    /**
     * item布局实体.
     */
    final StickersItemView itemView;
    /**
     * 父类 .
     */
    final StickerItemClickListener outer;

    /**
     * 构造函数.
     * @param aStickerItemClickListener 父类
     * @param sView item布局实体
     */
    FaceDownloadListener(
            StickerItemClickListener aStickerItemClickListener,
            StickersItemView sView) {
        this.outer = aStickerItemClickListener;
        this.itemView = sView;
    }

    @Override
    public void onStatusChanged(final int status, final int preStatus) {
        // Once the activity is finishing, no update is queued for the closing screen.
        if (outer.activity.isFinishing()) {
            return;
        }
        if (4 == status
                || 0 == status) {
            MainThreadHandler.post(new StickerStatusReadyRunnable(this));
        } else if (1 == status) {
            MainThreadHandler.post(new DownloadProgressRunnable(this,
                    preStatus));
        } else {
            MainThreadHandler.post(new StickerStatusFailedRunnable(this));
        }
    }

}
