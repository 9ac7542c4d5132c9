package com.cm.show.ui.act.draft;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.ui.base.SizeChangedNotifier$OnSizeChangedListener;

/**
 * The keyboard of the draft preview: when the page shrinks the video moves up by as much and its
 * sound drops; when the page grows back both return. The change runs after the layout pass.
 */
final class SizeChangedListener implements SizeChangedNotifier$OnSizeChangedListener, Runnable {
    final DraftPreviewActivity activity;
    private int heightDelta;

    SizeChangedListener(DraftPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes where either size is 0, such as the first layout, are skipped.
        if (w != 0 && h != 0 && oldw != 0 && oldh != 0) {
            heightDelta = h - oldh;
            MainThreadHandler.post(this);
        }
    }

    @Override
    public final void run() {
        boolean keyboardOpened = heightDelta < 0;
        DraftPreviewActivity.setMediaTopMargin(activity, keyboardOpened ? heightDelta : 0);
        activity.applyZoom(keyboardOpened);
    }
}
