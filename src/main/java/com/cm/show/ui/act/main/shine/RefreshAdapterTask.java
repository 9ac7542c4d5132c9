/*
 * Runnable that ends the list view's refresh state by calling onRefreshComplete on it.
 */
package com.cm.show.ui.act.main.shine;

final class RefreshAdapterTask implements Runnable {
    final MainShinePagerView pagerView;

    RefreshAdapterTask(MainShinePagerView owner) {
        pagerView = owner;
    }

    @Override
    public void run() {
        pagerView.listView.onRefreshComplete();
    }
}
