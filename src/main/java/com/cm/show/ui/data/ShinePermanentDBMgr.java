/*
 * Keeps the persistent "shine-permanent-db" database and an in-memory ShineDBCache of ShineRec
 * rows in step. saveRecs writes to both and keeps any read flag the cache already holds.
 * markPendingAsRead flags the resids collected in pendingReadResids. pollUnreadRecs returns the
 * unread records sorted and purges read ones from both stores. Drafts go straight to their own
 * table. The database is opened once in the private constructor and shared through getInstance;
 * dbCache and pendingReadResids are assigned from outside, and each method does nothing while the
 * one it needs is null.
 */
package com.cm.show.ui.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DaoMaster;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DaoMaster$DevOpenHelper;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DaoSession;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.main.data.db_permanent.auto_gen.ShineRec;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.act.main.data.ShineDBCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ShinePermanentDBMgr {
    /**
     * Volatile so a thread passing the unlocked null test in getInstance sees a fully constructed
     * manager.
     */
    private static volatile ShinePermanentDBMgr instance;
    public ShineDBCache dbCache;
    public SQLiteDatabase database;
    public DaoSession daoSession;
    private DaoMaster daoMaster;
    private DaoMaster$DevOpenHelper openHelper;
    public Set<String> pendingReadResids;

    /**
     * Double-checked locking: the first null test keeps later calls lock-free, and the second one
     * inside the lock stops two first callers from both constructing a manager and opening the
     * database.
     */
    public static ShinePermanentDBMgr getInstance() {
        if (instance == null) {
            synchronized (ShinePermanentDBMgr.class) {
                if (instance == null) instance = new ShinePermanentDBMgr();
            }
        }

        return instance;
    }

    /**
     * Opens the writable database synchronously on whichever thread first calls getInstance, then
     * builds the single DAO session that every method here reuses.
     */
    private ShinePermanentDBMgr() {
        Context context = ApplicationDelegate.getContext();
        openHelper = new DaoMaster$DevOpenHelper(context, "shine-permanent-db");
        database = openHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    /**
     * Drafts without a path are dropped silently; insertOrReplace means a draft with an existing
     * key overwrites the stored one.
     */
    public final void saveDraft(DraftRec rec) {
        if (rec == null) return;

        String path = rec.getPath();
        if (TextUtils.isEmpty(path)) return;

        daoSession.draftRecDao.insertOrReplaceInTx(rec);
    }

    /**
     * Returns null when no cache is attached or it is empty; otherwise it returns a list, possibly
     * empty, of the unread cached records in ShineRec's natural order. Read records found along
     * the way are removed from the cache and deleted from the table in one transaction, so a
     * second call meets only unread ones.
     */
    public final List<ShineRec> pollUnreadRecs() {
        List list = null;
        if (this.dbCache != null && !this.dbCache.isEmpty()) {
            int n = this.dbCache.size();
            if (n > 0) {
                list = new ArrayList();
                List<String> readResids = new ArrayList<String>();
                Collection<ShineRec> shineRecs = this.dbCache.values();
                for (ShineRec rec : shineRecs) {
                    // Records whose flag isTrue does not accept go to the returned list; the
                    // others are queued for deletion by resid.
                    if (!ShineUIHelper$Digital.isTrue(rec.getRead_flag())) {
                        list.add(rec);
                        continue;
                    }
                    else {
                        readResids.add(rec.getResid());
                    }
                }
                Collections.sort(list);

                // spare up to m read records from deletion
                int m = 0 - list.size();
                if (m > 0) {
                    Iterator<String> iterator = readResids.iterator();
                    while (--m >= 0 && iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                }

                // Cache and table are purged with the same resid list, so neither keeps a row the
                // other has dropped.
                this.dbCache.removeAllByKey(readResids);
                daoSession.shineRecDao.deleteByKeyInTx(readResids);
            }
        }
        return list;
    }

    /**
     * Stores incoming records in the cache and the table without clearing a read flag the cached
     * copy already has: a cached resid A marked read plus an incoming A with the flag false is
     * stored as read. Null records and records with an empty resid are removed from the caller's
     * own list and not stored. Nothing is written when no cache is attached.
     */
    public final void saveRecs(List<ShineRec> recs) {
        if (this.dbCache != null && !recs.isEmpty()) {
            // Walks backwards so removing index i does not shift the entries still to be visited.
            for (int i = recs.size() - 1; i >= 0; --i) {
                ShineRec rec = recs.get(i);
                if (rec == null) {
                    recs.remove(i);
                    continue;
                }
                String resId = rec.getResid();
                if (TextUtils.isEmpty(resId)) {
                    recs.remove(i);
                    continue;
                }
                ShineRec cachedRec = (ShineRec) this.dbCache.get(resId);
                if ((cachedRec != null) && ShineUIHelper$Digital.isTrue(cachedRec.getRead_flag())) {
                    rec.setRead_flag(true);
                }
                this.dbCache.put(rec);
            }

            // The list can be empty after the removals above, so the transaction is skipped then.
            if (!recs.isEmpty()) {
                this.daoSession.shineRecDao.insertOrReplaceInTx(recs);
            }
        }
    }

    /**
     * Flags each pending resid that is cached and still unread, then persists only those changed
     * records. The pending set is emptied once processed, even for resids missing from the cache.
     * It is left untouched when the cache is null or empty.
     */
    public final void markPendingAsRead() {
        if (dbCache != null && !dbCache.isEmpty() && pendingReadResids != null && !pendingReadResids.isEmpty()) {
            List<ShineRec> recs = new ArrayList<ShineRec>();
            Iterator<String> iterator = pendingReadResids.iterator();
            while (iterator.hasNext()) {
                String resid = iterator.next();
                ShineRec rec = (ShineRec) dbCache.get(resid);
                if ((rec != null) && (!ShineUIHelper$Digital.isTrue(rec.getRead_flag()))) {
                    // The cached object is changed in place, so the cache shows the read state
                    // before the database write.
                    rec.setRead_flag(true);
                    recs.add(rec);
                }
            }
            pendingReadResids.clear();

            if (!recs.isEmpty()) {
                daoSession.shineRecDao.insertOrReplaceInTx(recs);
            }
        }
    }
}
