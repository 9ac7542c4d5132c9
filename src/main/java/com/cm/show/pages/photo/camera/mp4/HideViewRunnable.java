/*
 * Hides the filter-name text as INVISIBLE (4), which keeps its layout space, and clears the
 * fragment's reference to this pending runnable.
 */
package com.cm.show.pages.photo.camera.mp4;

final class HideViewRunnable implements Runnable {
    final AnimationEndHideListener listener;

    HideViewRunnable(final AnimationEndHideListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.fragment.filterNameText.setVisibility(4);
        this.listener.fragment.filterNameRunnable = null;
    }
}
