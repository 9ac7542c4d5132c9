package com.cm.show.ui.act.draft;

import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.share.SnsShareEvent;
import com.cm.show.share.SnsShareManager;
import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.act.camera.CameraBottomButtonLayout$OnClickComponentListener;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;

import java.io.File;

/**
 * The upload button (6) of the draft preview: the draft's video goes to upload with the
 * description as edited, a copy is kept for sharing after the upload, and the page closes.
 */
final class BottomButtonListener implements CameraBottomButtonLayout$OnClickComponentListener {
    final DraftPreviewActivity activity;

    BottomButtonListener(DraftPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComponentClick(byte component) {
        if (6 != component || activity.draftRec == null) {
            return;
        }
        File file = new File(activity.draftRec.getPath());
        if (!file.isFile()) {
            return;
        }
        String desc = activity.descEdit.getText().toString().trim();
        Mp4Bean video = new Mp4Bean();
        video.directory = file.getParent() + File.separator;
        video.fileName = file.getName();
        video.name = desc;
        video.stickerId = activity.draftRec.getStickerid();
        video.state = 0;
        video.createTime = System.currentTimeMillis();
        video.mediaType = 480;
        video.targetType = 640;
        // the feed's uploading card shows the first frame, as for a clip just shot
        video.thumbnail = MainUtils.getVideoFrame(file.getAbsolutePath());
        // Like the camera's upload: the shared copy is named upload_<file> in the share folder.
        String sharePath = SnsShareManager.getShareDir().concat("upload_").concat(video.fileName);
        ShineUIHelper$FileUtils.copyFile(file.getAbsolutePath(), sharePath);
        SnsShareEvent shareEvent = new SnsShareEvent();
        shareEvent.label = desc;
        shareEvent.action = sharePath;
        MainDataCacheMgr.post(new ShareAndFinishTask(activity, shareEvent, new WebpUpload(video)));
    }
}
