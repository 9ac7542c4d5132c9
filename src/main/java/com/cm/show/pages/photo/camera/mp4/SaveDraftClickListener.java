/*
 * Saves the recorded video as a draft and leaves the preview. It gathers the description, the
 * selected filter and the sticker id, builds a DraftRec for the cached video, then resets the
 * camera activity's layout and recording state.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.app.Activity;
import android.view.View;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.photo.camera.model.Mp4CacheModel;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.act.draft.DraftUtils;
import com.cm.show.ui.report.ShineInfocReporter;

final class SaveDraftClickListener implements View.OnClickListener {
    final Mp4PreviewFragment fragment;

    SaveDraftClickListener(final Mp4PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Activity activity = this.fragment.getActivity();
        // Nothing happens unless the host is a live CameraActivity that has a preview fragment.
        if (activity != null && !activity.isFinishing() && activity instanceof CameraActivity) {
            final CameraActivity cameraActivity = (CameraActivity)activity;
            cameraActivity.hideGuideUploadButton();
            if (cameraActivity.previewFragment != null) {
                cameraActivity.cameraReady = false;
                String desc = "";
                if (cameraActivity.descEdit != null) {
                    desc = cameraActivity.descEdit.getText().toString().trim();
                }
                // filterIndex selects from two parallel arrays, so it must be a valid index into
                // both. The type is sent as text, so 2 becomes "2".
                final String filterName = CameraActivity.filterNames[cameraActivity.filterIndex];
                final int filterType = CameraActivity.filterTypes[cameraActivity.filterIndex];
                final Mp4PreviewFragment previewFragment = cameraActivity.previewFragment;
                final String filterTypeText = String.valueOf(filterType);
                final String stickerId = ShineInfocReporter.getStickerId();
                // A draft record is built only when the preview view exists and a video is cached.
                // Its path is the directory, made into a directory path, joined with the file
                // name.
                if (previewFragment.viewCreated) {
                    final Mp4Bean currentBean = Mp4CacheModel.getInstance().video;
                    if (currentBean != null) {
                        final DraftRec draftRec = new DraftRec();
                        draftRec.setDesc(desc);
                        draftRec.setDate(System.currentTimeMillis());
                        draftRec.setFilter_name(filterName);
                        draftRec.setFilter_type(filterTypeText);
                        draftRec.setStickerid(stickerId);
                        DraftUtils.isTitleUsed(draftRec, ShineUIHelper$FileUtils.toDirPath(currentBean.directory).concat(currentBean.fileName));
                    }
                }
                // These reset steps run even when no draft was built; they return the activity to
                // layout state 1 and end the recording.
                cameraActivity.clearPreview(false);
                cameraActivity.layoutState = 1;
                cameraActivity.hideKeyboard();
                cameraActivity.scheduleStickerClose();
                cameraActivity.recordStarted = false;
                cameraActivity.reportCaptureAction((byte)3);
            }
        }
    }
}
