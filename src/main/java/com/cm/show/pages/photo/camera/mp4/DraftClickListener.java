/*
 * Opens the draft screen when clicked and, if the host is a CameraActivity, reports a page exit
 * with code 7.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.app.Activity;
import android.view.View;

import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.ui.act.draft.DraftActivity;

final class DraftClickListener implements View.OnClickListener {
    final Mp4Fragment fragment;

    DraftClickListener(Mp4Fragment mp4Fragment) {
        this.fragment = mp4Fragment;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.fragment.getActivity();
        // Nothing happens when the fragment is detached or its activity is finishing, so no draft
        // screen is started from a closing activity.
        if (activity != null && !activity.isFinishing()) {
            DraftActivity.start(activity);
            if (activity instanceof CameraActivity) {
                ((CameraActivity) activity).reportPageExit((byte) 7);
            }
        }
    }
}
