package com.cm.show.pages.main.view;

import android.view.View;

/**
 * Scrolls the tab strip so the selected tab sits in its middle, then lets the indicator post a
 * new scroll.
 */
final class TabScrollRunnable implements Runnable {
    final TabPagerIndicator indicator;
    final View tabView;

    TabScrollRunnable(TabPagerIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public final void run() {
        int scrollX = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
        indicator.smoothScrollTo(scrollX, 0);
        TabPagerIndicator.clearScrollRunnable(indicator);
    }
}
