package com.cm.show.pages.photo.camera.mp4;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cm.show.pages.photo.camera.CameraActivity;

final class RecordStartClickListener implements View.OnClickListener {
    final Mp4Fragment fragment;

    RecordStartClickListener(Mp4Fragment mp4Fragment) {
        this.fragment = mp4Fragment;
    }

    @Override
    public final void onClick(View view) {
        // Acts only on the first click. guideShown is set after switchCamera returns, so an
        // exception there leaves the next click to try again.
        if (!this.fragment.guideShown) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null && (activity instanceof CameraActivity)) {
                ((CameraActivity) activity).cameraUsable = true;
            }
            Mp4Fragment.switchCamera(this.fragment);
            this.fragment.guideShown = true;
        }
    }
}
