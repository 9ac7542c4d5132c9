/*
 * Handles taps on the face and sticker button. After refreshing the face state, it either opens
 * the sticker panel or, when isBeforeDeadline() is false, shows a dialog saying stickers are
 * disabled. ToggleViewsClickListener undoes the visibility changes made on the open path.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.app.Activity;
import android.view.View;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.StickersDisableListener;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.dialog.StickersDisableDialog;
import com.cm.show.ui.report.ShineInfocReporter;

final class CameraFaceClickListener implements View.OnClickListener {
    final Mp4Fragment fragment;
    final Activity activity;

    CameraFaceClickListener(final Mp4Fragment fragment, final Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        Mp4Fragment.refreshFaceState(this.fragment);
        // While the deadline check passes, the main buttons become GONE (8) and the close icon
        // VISIBLE (0), and the guide text and guide are dismissed.
        if (Mp4Fragment.isBeforeDeadline()) {
            ShineUIHelper.setVisibility(this.fragment.buttonGroupLayout, 8);
            ShineUIHelper.setVisibility(this.fragment.faceCloseIcon, 0);
            ShineUIHelper.setVisibility(this.fragment.stickersGuideText, 8);
            this.fragment.hideGuide();
            // The first-click handling and the persisted flag run only while the fragment's
            // faceClicked is false.
            if (!this.fragment.faceClicked) {
                Mp4Fragment.onFirstFaceClick(this.fragment);
                ServiceConfigManager.getInstance().putBoolean("key_camera_face_clicked", true);
            }
            if (this.activity != null && !this.activity.isFinishing() && this.activity instanceof CameraActivity) {
                ((CameraActivity) this.activity).setStickersPanelVisible(true);
            }
        } else if (this.activity != null && !this.activity.isFinishing() && this.activity instanceof CameraActivity) {
            final CameraActivity cameraActivity = (CameraActivity)this.activity;
            // The dialog is created lazily and reused on later taps, and its listener is attached
            // after show().
            if (cameraActivity.disableDialog == null) {
                cameraActivity.disableDialog = new StickersDisableDialog(cameraActivity);
            }
            cameraActivity.disableDialog.show();
            cameraActivity.disableDialog.setListener(new StickersDisableListener(cameraActivity));
            ShineInfocReporter.reportUpdateTips((byte)1);
        }
    }
}
