package com.cm.show.pages.tagcollect.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class UploadStatusView$FakeUploadingAnim extends Animation {
    final UploadStatusView statusView;

    UploadStatusView$FakeUploadingAnim(UploadStatusView view) {
        super();
        this.statusView = view;
    }

    // simulated progress, capped at 90
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Adds up to (90 - startProgress) on top of startProgress. A startProgress of 40 gives 65 at
        // time 0.5 and 90 at time 1.
        this.statusView.progress = (int) ((float) this.statusView.startProgress + (90.0F - (float) this.statusView.startProgress) * interpolatedTime);
        this.statusView.progress = this.statusView.progress <= 90 ? this.statusView.progress : 90;
        this.statusView.progressBar.setWidth(this.statusView.progress);
    }
}
