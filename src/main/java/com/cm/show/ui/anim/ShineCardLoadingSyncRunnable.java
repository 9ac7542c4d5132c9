/*
 * Lets the static ShineCardLoadingView.clearLoopAnimation be scheduled as a Runnable, applied to
 * the view captured at construction whenever it executes.
 */
package com.cm.show.ui.anim;

/**
 * When run, passes the held view to ShineCardLoadingView.clearLoopAnimation.
 */
final class ShineCardLoadingSyncRunnable implements Runnable {
    final ShineCardLoadingView view;

    ShineCardLoadingSyncRunnable(ShineCardLoadingView shineCardLoadingView) {
        this.view = shineCardLoadingView;
    }

    @Override
    public final void run() {
        ShineCardLoadingView.clearLoopAnimation(this.view);
    }
}
