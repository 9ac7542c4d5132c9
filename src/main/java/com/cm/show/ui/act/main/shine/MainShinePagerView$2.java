/*
 * Prunes stale records from the permanent shine record cache and from its database table, both
 * keyed by resid. Afterwards it marks pending records read and polls for unread ones, and it does
 * this even when the cache is null or empty.
 */
package com.cm.show.ui.act.main.shine;

import android.os.SystemClock;

import com.cm.show.pages.main.data.db_permanent.auto_gen.ShineRec;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.data.ShinePermanentDBMgr;

import java.util.ArrayList;
import java.util.List;

public final class MainShinePagerView$2
        implements Runnable {
    final MainShinePagerView view;

    public MainShinePagerView$2(MainShinePagerView view) {
        this.view = view;
    }

    @Override
    public final void run() {

        ShinePermanentDBMgr shinePermanentDBMgr = ShinePermanentDBMgr.getInstance();
        SystemClock.uptimeMillis();
        if (shinePermanentDBMgr.dbCache != null && !shinePermanentDBMgr.dbCache.isEmpty()) {
            long currentTime = System.currentTimeMillis();
            List<String> expiredIds = new ArrayList<>();
            for (ShineRec shineRec : shinePermanentDBMgr.dbCache.values()) {
                // A record is dropped when its converted response time is zero or less, ahead of
                // the current clock, or more than 259200000 ms old. A record answered exactly
                // 259200000 ms ago is still kept, because the check uses <=.
                long responseTime = ShineUIHelper$Digital.convert(shineRec.getResponse_time());
                // records answered within the last three days are kept
                if (responseTime > 0L && currentTime >= responseTime && currentTime - responseTime <= 259200000L)
                    continue;

                expiredIds.add(shineRec.getResid());
            }
            // The cache and the table are touched only when at least one record expired.
            if (!expiredIds.isEmpty()) {
                shinePermanentDBMgr.dbCache.removeAllByKey(expiredIds);
                shinePermanentDBMgr.daoSession.shineRecDao.deleteByKeyInTx(expiredIds);
            }
        }
        shinePermanentDBMgr.markPendingAsRead();
        shinePermanentDBMgr.pollUnreadRecs();
    }
}
