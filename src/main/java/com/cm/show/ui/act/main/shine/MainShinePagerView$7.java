/*
 * Scrolls the list back to its first item, then queues ScrollStateEventTask on the list's message
 * queue so that it runs after the selection change.
 */
package com.cm.show.ui.act.main.shine;

import android.widget.ListView;

public final class MainShinePagerView$7
        implements Runnable {
    final MainShinePagerView view;
    final ListView listView;

    public MainShinePagerView$7(MainShinePagerView view, ListView listView) {
        this.view = view;
        this.listView = listView;
    }

    @Override
    public final void run() {

        listView.setSelection(0);
        listView.post(new ScrollStateEventTask(this));
    }
}
