package com.cm.show.ui.act.main.userfilter;

/**
 * Posted by the title listener; calls the list's scrollToTop() when run.
 */
final class ScrollToTopTask implements Runnable {
    final TitleScrollListener titleListener;

    ScrollToTopTask(TitleScrollListener titleListener){
        this.titleListener = titleListener;
    }

    @Override
    public final void run() {
        this.titleListener.activity.listView.scrollToTop();
    }
}
