/*
 * Main-thread completion step of LoadTagRecTask: it sets the adapter's mapTagRecReady flag and, if
 * a pager view is attached, passes the flag to its first card and refreshes.
 */
package com.cm.show.ui.act.main.shine;

final class TagLoadDoneTask implements Runnable {
    final LoadTagRecTask outer;

    TagLoadDoneTask(LoadTagRecTask s1) {
        outer = s1;
    }

    @Override
    public void run() {
        outer.adapter.mapTagRecReady = true;
        if (outer.adapter.pagerView != null) {
            outer.adapter.pagerView.setFirstCardMapTagRecReady(true);
            outer.adapter.notifyDataSetChanged();
        }
    }
}
