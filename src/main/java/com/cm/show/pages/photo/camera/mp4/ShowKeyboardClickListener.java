/*
 * Starts a hashtag: appends "#" to the description field, focuses the field with the cursor at the
 * end, opens the soft keyboard and sets soundEnabled.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cm.show.pages.photo.camera.CameraActivity;

final class ShowKeyboardClickListener implements View.OnClickListener {
    final Mp4PreviewFragment fragment;

    ShowKeyboardClickListener(final Mp4PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Activity activity = this.fragment.getActivity();
        if (activity != null && !activity.isFinishing() && activity instanceof CameraActivity) {
            final CameraActivity cameraActivity = (CameraActivity)activity;
            cameraActivity.hideGuideUploadButton();
            cameraActivity.descEdit.append("#");
            cameraActivity.descEdit.requestFocusFromTouch();
            // The length is read after the append, so the cursor lands just past the new "#".
            // descEdit must be non-null here.
            cameraActivity.descEdit.setSelection(cameraActivity.descEdit.getText().length());
            // Any failure while showing the keyboard is swallowed, so soundEnabled is still set.
            try {
                ((InputMethodManager)cameraActivity.getSystemService("input_method")).showSoftInput(cameraActivity.descEdit, 0);
            } catch (Exception ex) {}
            cameraActivity.soundEnabled = true;
        }
    }
}
