/*
 * Closes the sticker panel, reversing CameraFaceClickListener's open path: the button group
 * becomes VISIBLE (0), the face close icon becomes GONE (8), and a live CameraActivity hides its
 * stickers panel.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.app.Activity;
import android.view.View;

import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.ui.ShineUIHelper;

final class ToggleViewsClickListener implements View.OnClickListener {
    final Mp4Fragment fragment;
    final Activity activity;

    ToggleViewsClickListener(final Mp4Fragment fragment, final Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        ShineUIHelper.setVisibility(this.fragment.buttonGroupLayout, 0);
        ShineUIHelper.setVisibility(this.fragment.faceCloseIcon, 8);
        // This check guards the cast and skips an activity that is finishing.
        if (this.activity != null && !this.activity.isFinishing() && this.activity instanceof CameraActivity) {
            ((CameraActivity) this.activity).setStickersPanelVisible(false);
        }
    }
}
