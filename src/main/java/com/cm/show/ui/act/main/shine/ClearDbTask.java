/*
 * Runnable, posted by ShineScrollListener when scrolling goes idle, that marks pending entries in
 * ShinePermanentDBMgr as read.
 */
package com.cm.show.ui.act.main.shine;

import com.cm.show.ui.data.ShinePermanentDBMgr;

final class ClearDbTask implements Runnable {
    final ShineScrollListener outer;

    ClearDbTask(ShineScrollListener s1) {
        outer = s1;
    }

    @Override
    public void run() {
        ShinePermanentDBMgr.getInstance().markPendingAsRead();
    }
}
