/*
 * Handles taps on sticker items according to the item view's status byte. Status 1 applies the
 * sticker: it stores the tag and id on the activity, marks the item selected, updates the reporter
 * and tells the recording fragment. Status 2 or 3 starts a download of the sticker's zip on the
 * background pool, or reports it ready at once if it is already downloaded, then sets the item to
 * status 4. Status 6 passes to the activity's sticker error handling. Other statuses, and views
 * that are not StickersItemView, are ignored.
 */
package com.cm.show.pages.photo.camera;

import android.view.View;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.show.pages.photo.camera.face.FaceBean;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cm.show.pages.photo.camera.face.FaceZipDownloadObserver;
import com.cm.show.pages.photo.camera.face.FaceZipDownloadTask;
import com.cm.show.pages.photo.camera.face.FaceDataMgr$IDownloadListener;
import com.cm.show.pages.uicomm.HttpDownload;
import com.cm.show.ui.act.camera.stickers.StickersItem;
import com.cm.show.ui.act.camera.stickers.StickersItemView;
import com.cm.show.ui.act.camera.stickers.StickersLayout$OnClickStickerItemListener;
import com.cm.show.ui.report.ShineInfocReporter;

/**
 * sticker点击事件监听.
 */
final class StickerItemClickListener implements StickersLayout$OnClickStickerItemListener {

		/**
		 * camera activity .
		 */
        final CameraActivity activity;
        
        /**
         * 构造函数.
         * @param aActivity 当前camera Acitvity
         */
        StickerItemClickListener(final CameraActivity aActivity) {
            super();
            this.activity = aActivity;
        }

        @Override
        public void onStickerClick(View view) {
            if (view instanceof StickersItemView) {
                StickersItemView sView = (StickersItemView) view;
                StickersItem item = sView.getData();
                // Items without data are ignored.
                if (item == null) {
                    return;
                }
                byte status = sView.getStatus();
                String faceId = item.id;

                if (1 == status) {
                    // 判断是否点击的不使用
                    boolean isClickDefaultStyle = "0".equals(
                            faceId);
                    // For id "0" the reporter's sticker id becomes null, while the activity still
                    // stores "0" as lastStickerId.
                    activity.stickerTag = item.tagName;
                    activity.lastStickerId = faceId;
                    activity.stickersScrollView.setSelectedView(faceId);
                    ShineInfocReporter.setTagName(activity.stickerTag);
                    ShineInfocReporter.setStickerId(isClickDefaultStyle ? null : faceId);
                    
                    // Without a recording fragment, only the activity and reporter state change.
                    // With one, id "0" hides the face-tracking failure hint and any other id is
                    // reported with action 2.
                    if (activity.recordFragment != null) {
                        activity.recordFragment.sendTagName(faceId);
                        
                        if (isClickDefaultStyle) {
                            activity.recordFragment.setTrackFaceFailedVisible(false);
                        } else {
                            ShineInfocReporter.reportStickerInterface(
                                    ShineInfocReporter.getStickerId(),
                                    (byte) 2,
                                    activity.getUsableFaceCount(), 0,
                                    activity.reportPage,
                                    activity.stickerId);
                        }
                    }
                } else if (3 == status
                        || 2 == status) {
                    // 执行下载
                    if (item.faceBean == null) {
                        // A downloadable item without face data is left unchanged and is not
                        // reported.
                        return;
                    }
                    
                    FaceDataMgr mgr = FaceDataMgr.getInstance();
                    FaceBean face = item.faceBean;
                    FaceDataMgr$IDownloadListener listener = new FaceDownloadListener(this, sView);
                    if (face != null) {
                        // An already downloaded face skips the network and reports status 4 with
                        // progress 100 at once. Because the ready update is posted, it lands after
                        // the setStatus(4) below when this click runs on the main thread, so the
                        // item ends at status 1.
                        if (FaceDataMgr.isDownloaded(face)) {
                            listener.onStatusChanged(4, 100);
                        } else {
                            // The zip path is the zip directory with the face id appended, and
                            // both the observer and the task get this same path.
                            String path = FaceDataMgr.getZipDir() + face.id;
                            HttpDownload download = new HttpDownload();
                            FaceZipDownloadObserver callback = new FaceZipDownloadObserver(mgr, download, listener, path, face);
                            // The download runs on the background pool; the observer is given the
                            // listener, which turns status changes into posted item updates.
                            BackgroundThreadPool.execute(new FaceZipDownloadTask(mgr, download, face, path, callback));
                        }
                    }
                    // 更新状态，正在下载
                    sView.setStatus((byte) 4);
                    // Action 3 is reported with the face bean's id, not with the reporter's stored
                    // sticker id.
                    ShineInfocReporter.reportStickerInterface(
                            item.faceBean.id,
                            (byte) 3,
                            activity.getUsableFaceCount(), 0,
                            activity.reportPage,
                            activity.stickerId);
                } else if (6 == status) {
                    // Status 6 hands off to the activity's error handling and reports action 5
                    // with the currently stored sticker id.
                    activity.handleStickerError();
                    ShineInfocReporter.reportStickerInterface(
                            ShineInfocReporter.getStickerId(),
                            (byte) 5,
                            activity.getUsableFaceCount(), 0,
                            activity.reportPage,
                            activity.stickerId);
                }
            }
        }
    }
