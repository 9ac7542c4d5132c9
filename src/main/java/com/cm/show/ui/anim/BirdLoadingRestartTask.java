/*
 * Runnable that, when run, calls scheduleFrame on the BirdLoadingView it was built with.
 */
package com.cm.show.ui.anim;

final class BirdLoadingRestartTask implements Runnable {
    final BirdLoadingView view;

    BirdLoadingRestartTask(BirdLoadingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.scheduleFrame();
    }
}
