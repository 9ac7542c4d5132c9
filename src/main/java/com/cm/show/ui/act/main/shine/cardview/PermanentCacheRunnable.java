/*
 * Adds a resource key to the pendingReadResids set of the ShinePermanentDBMgr singleton, and
 * creates that set the first time it is needed.
 */
package com.cm.show.ui.act.main.shine.cardview;

import android.text.TextUtils;

import com.cm.show.ui.data.ShinePermanentDBMgr;

import java.util.HashSet;

final class PermanentCacheRunnable implements Runnable {

    final ShineCardWebpView webpView;
    final String key;

    PermanentCacheRunnable(final ShineCardWebpView p, final String s) {
        webpView = p;
        key = s;
    }

    @Override
    public final void run() {
        final ShinePermanentDBMgr mgr = ShinePermanentDBMgr.getInstance();
        final String key = this.key;
        // The key is dropped when the database is null or closed, or when the key is null or
        // empty; the HashSet keeps one copy of a repeated key.
        if (mgr.database != null && mgr.database.isOpen() && !TextUtils.isEmpty(key)) {
            if (mgr.pendingReadResids == null) {
                mgr.pendingReadResids = new HashSet<>();
            }
            mgr.pendingReadResids.add(key);
        }
    }

}
