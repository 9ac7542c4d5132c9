/*
 * Extends the perf listener passed to faceImage.bind so that, after a successful load, a card
 * whose stored scroll state is 0 reposts ShineListViewScrollStateChangeEvent(0), making attached
 * cards re-check whether their webp animation should run.
 */
package com.cm.show.pages.tagcollect.view;

import com.cm.show.pages.main.event.ShineListViewScrollStateChangeEvent;
import com.facebook.comparison.instrumentation.PerfListener;

import de.greenrobot.event.EventBus;

final class ScrollAwarePerfListener extends PerfListener {
    final TagCollectNormalWebpItemView itemView;

    ScrollAwarePerfListener(TagCollectNormalWebpItemView view) {
        super();
        this.itemView = view;
    }

    @Override
    public final void reportSuccess(long elapsed) {
        super.reportSuccess(elapsed);
        if (itemView.scrollState == 0) {
            EventBus.getDefault().post(new ShineListViewScrollStateChangeEvent(0));
        }

    }
}
