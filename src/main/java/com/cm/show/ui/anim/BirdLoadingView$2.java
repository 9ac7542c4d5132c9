/*
 * Runnable that clears the view's drawables field when run, dropping its holder reference.
 */
package com.cm.show.ui.anim;

public final class BirdLoadingView$2 implements Runnable {

    final BirdLoadingView view;

    public BirdLoadingView$2(final BirdLoadingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.drawables = null;
    }

}
