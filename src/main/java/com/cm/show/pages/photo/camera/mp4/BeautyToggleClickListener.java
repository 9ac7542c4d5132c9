/*
 * Handles a click on the beauty toggle: it flips the fragment's beauty flag, reapplies the current
 * filter type with the new flag on the camera view, shows a short on or off label with an
 * animation, refreshes the icon and stores the flag under "key_beauty_opened" so it persists.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cmcm.shine.R;

final class BeautyToggleClickListener implements View.OnClickListener {
    final Mp4Fragment fragment;

    BeautyToggleClickListener(Mp4Fragment mp4Fragment) {
        this.fragment = mp4Fragment;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null && (activity instanceof CameraActivity)) {
            ((CameraActivity) activity).beautyPanelOn = true;
        }
        // The assignment inside the call flips beautyOpened before setFilter reads it, so the
        // filter, the label text and the saved value all see the new state.
        this.fragment.glCameraView.setFilter(this.fragment.filterType, this.fragment.beautyOpened = !this.fragment.beautyOpened);
        this.fragment.setFilterNameVisibility(0);
        this.fragment.filterNameText.setText(this.fragment.getString(this.fragment.beautyOpened ? R.string.beauty_on : R.string.beauty_off));
        this.fragment.filterNameText.startAnimation(this.fragment.filterNameShowAnim);
        this.fragment.updateBeautyIcon();
        ServiceConfigManager.getInstance().putBoolean("key_beauty_opened", this.fragment.beautyOpened);
    }
}
