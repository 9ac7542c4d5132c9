/*
 * While the first-use guide is active, shows the guide layout and animates the tip and info
 * images; once the callback's elapsed count passes 2, for example at 3, it hides the guide
 * instead.
 */
package com.cm.show.pages.photo.camera.mp4;

final class HintAnimationTask implements Runnable {
    final ElapsedTimerTask callback;

    HintAnimationTask(ElapsedTimerTask callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (this.callback.fragment.firstGuide) {
            if (this.callback.elapsed > 2) {
                this.callback.fragment.hideGuide();
                return;
            }
            this.callback.fragment.guideLayout.setVisibility(0);
            this.callback.fragment.tipImage.startAnimation(this.callback.fragment.filterTranslateAnim);
            this.callback.fragment.infoImage.startAnimation(this.callback.fragment.filterTranslateAnim);
        }
    }
}
