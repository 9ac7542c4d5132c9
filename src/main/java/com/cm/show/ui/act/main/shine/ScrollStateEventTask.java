/*
 * Runnable that posts a ShineListViewScrollStateChangeEvent carrying 0 to the default EventBus, so
 * subscribers hear of a scroll state change.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.pages.main.event.ShineListViewScrollStateChangeEvent;

import de.greenrobot.event.EventBus;

final class ScrollStateEventTask implements Runnable {
    final MainShinePagerView$7 outer;

    ScrollStateEventTask(MainShinePagerView$7 s1) {
        outer = s1;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ShineListViewScrollStateChangeEvent(0));
    }
}
