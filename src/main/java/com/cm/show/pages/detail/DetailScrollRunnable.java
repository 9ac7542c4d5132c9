/*
 * Task that smoothly scrolls the detail list by a stored pixel offset over 200 ms.
 */
package com.cm.show.pages.detail;

final class DetailScrollRunnable implements Runnable {
    final DetailActivity activity;
    final int offset;

    DetailScrollRunnable(DetailActivity a, int i) {
        activity = a;
        offset = i;
    }

    @Override
    public final void run() {
        // Scrolls one pixel past the offset; e.g. an offset of 300 scrolls 301.
        activity.listView.smoothScrollBy(offset + 1, 200);
    }
}
