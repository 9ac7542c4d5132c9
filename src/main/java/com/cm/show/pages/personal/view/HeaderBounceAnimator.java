/*
 * Shrinks a stretched header back to its default height over a fixed duration. The caller sets
 * startTime, duration and overScroll (the header height as a multiple of the default), clears
 * finished and posts the runnable. Each run works out the eased size, applies it to the header's
 * layout params and posts itself again until the size reaches 1. Setting finished to true stops
 * the loop at the next frame.
 */
package com.cm.show.pages.personal.view;

import android.os.SystemClock;
import android.view.ViewGroup;

/**
 * 动画实现
 */
final class HeaderBounceAnimator implements Runnable
{
    boolean finished;
    long startTime;
    long duration;
    float overScroll;
    final PersonalCenterScrollView scrollView;

    HeaderBounceAnimator(PersonalCenterScrollView pullToZoomScrollView)
    {
        super();
        this.scrollView = pullToZoomScrollView;
        this.finished = true;
    }

    @Override
    public final void run()
    {
        // An overScroll of 1 or less means the header is not stretched, so there is nothing to
        // animate.
        if (this.finished || this.overScroll <= 1.0f)
            return;
        long currentTime = SystemClock.currentThreadTimeMillis();
        float currentOverScroll = ((float) currentTime - this.startTime) / this.duration;
        // With overScroll 1.5 and the interpolator at 0.5, size = 1.5 - 0.5 * 0.5 = 1.25, so a
        // 300px default header becomes 375px.
        float currentSize = this.overScroll - (this.overScroll - 1.0f) * PersonalCenterScrollView.interpolator.getInterpolation(currentOverScroll);
        ViewGroup.LayoutParams localLayoutParams = this.scrollView.headerLayout.getLayoutParams();
        if (currentSize > 1.0f)
        {
            this.scrollView.currentHeaderHeight = localLayoutParams.height = (int) (currentSize * this.scrollView.defaultHeaderHeight);
            this.scrollView.headerLayout.setLayoutParams(localLayoutParams);
            this.scrollView.post(this);
            return;
        }
        this.finished = true;
    }
}
