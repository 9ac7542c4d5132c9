/*
 * Hides the guide layout and, unless the first-use guide is on, shows the current filter's name
 * with its show animation, saves that filter type, and passes it with the beauty flag to the GL
 * camera view.
 */
package com.cm.show.pages.photo.camera.mp4;

import android.view.View;

import com.cm.crash.ServiceConfigManager;

/**
 * 显示滤镜InfoUI
 */
public final class Mp4Fragment$UpdateFilterNameView implements Runnable {
    final Mp4Fragment fragment;

    public Mp4Fragment$UpdateFilterNameView(final Mp4Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.guideLayout.setVisibility(View.GONE);
        if (!fragment.firstGuide) {
            fragment.setFilterNameVisibility(View.VISIBLE);
            // filterIndex must be a valid index into both filterNames and filterTypes, which the
            // fragment keeps as parallel arrays.
            fragment.filterNameText.setText(fragment.filterNames[fragment.filterIndex]);

            fragment.filterNameText.startAnimation(fragment.filterNameShowAnim);
            // Saved under the same key that the fragment's onCreate reads to choose its starting
            // filter.
            ServiceConfigManager.getInstance().putInt("filter_type",
                    fragment.filterTypes[fragment.filterIndex]);
            int filterType = fragment.filterTypes[fragment.filterIndex];
            boolean beautyOpened = fragment.beautyOpened;
            fragment.filterType = filterType;
            fragment.beautyOpened = beautyOpened;
            // Only GL mode sets glCameraView; in plain mode the filter type is only kept in the
            // fragment.
            if (fragment.glCameraView != null) {
                fragment.glCameraView.setFilter(fragment.filterType,
                        fragment.beautyOpened);
            }
        }
    }
}
