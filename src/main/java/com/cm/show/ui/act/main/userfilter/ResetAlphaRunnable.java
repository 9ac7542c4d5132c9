/*
 * Runnable that restores the search animation view to full opacity, alpha 1.0.
 */
package com.cm.show.ui.act.main.userfilter;

final class ResetAlphaRunnable implements Runnable {
    final UserFilterSearchAnimView view;

    ResetAlphaRunnable(UserFilterSearchAnimView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setAlpha(1.0f);
    }
}
