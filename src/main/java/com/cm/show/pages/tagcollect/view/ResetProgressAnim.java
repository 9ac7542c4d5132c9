package com.cm.show.pages.tagcollect.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.cm.show.pages.tagcollect.event.UploadCompleteAnimEnd;

import de.greenrobot.event.EventBus;

/**
 * End of an upload: fills the row's progress bar from where the simulated progress stopped up to
 * 100, then posts UploadCompleteAnimEnd with the row's path so the page removes the row.
 */
public final class ResetProgressAnim extends Animation {
    final UploadStatusView statusView;
    private int fromProgress;
    private boolean ended;

    ResetProgressAnim(UploadStatusView view, byte ignore) {
        super();
        this.statusView = view;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.fromProgress = this.statusView.progress;
        this.ended = false;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
        this.statusView.progress = (int) (this.fromProgress + (100 - this.fromProgress) * interpolatedTime);
        this.statusView.progressBar.setWidth(this.statusView.progress);
        if (interpolatedTime >= 1.0F && !this.ended) {
            this.ended = true;
            EventBus.getDefault().post(new UploadCompleteAnimEnd(this.statusView.getPath()));
        }
    }
}
