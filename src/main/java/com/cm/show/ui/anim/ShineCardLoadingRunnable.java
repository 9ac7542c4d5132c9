/*
 * Defers a call to startLoopAnimation on the held ShineCardLoadingView until this Runnable is
 * executed.
 */
package com.cm.show.ui.anim;

final class ShineCardLoadingRunnable implements Runnable {
    final ShineCardLoadingView view;

    ShineCardLoadingRunnable(ShineCardLoadingView shineCardLoadingView) {
        this.view = shineCardLoadingView;
    }

    @Override
    public final void run() {
        this.view.startLoopAnimation();
    }
}
