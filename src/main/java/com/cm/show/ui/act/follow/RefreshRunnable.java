/*
 * Runnable posted by RefreshListener that ends the list's pull-to-refresh animation.
 */
package com.cm.show.ui.act.follow;

final class RefreshRunnable implements java.lang.Runnable {
    final RefreshListener owner;

    RefreshRunnable(RefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.listView.onRefreshComplete();
    }
}
