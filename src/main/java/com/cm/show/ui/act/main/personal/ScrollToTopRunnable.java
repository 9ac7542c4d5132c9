/*
 * Runnable that smoothly scrolls the fragment's list back to its first position when run.
 */
package com.cm.show.ui.act.main.personal;

final class ScrollToTopRunnable implements Runnable {
    final MainPersonalFragment fragment;

    ScrollToTopRunnable(MainPersonalFragment mainPersonalFragment) {
        this.fragment = mainPersonalFragment;
    }

    @Override
    public final void run() {
        this.fragment.listView.smoothScrollToPosition(0);
    }
}
