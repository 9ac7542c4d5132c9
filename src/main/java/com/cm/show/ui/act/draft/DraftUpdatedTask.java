/*
 * Saves one edited draft record; it is meant to run as a task on the cache thread.
 */
package com.cm.show.ui.act.draft;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.ui.data.ShinePermanentDBMgr;

/**
 * Runs on the cache thread: stores an edited draft.
 */
final class DraftUpdatedTask implements Runnable {
    final DraftActivity activity;
    final DraftRec rec;

    DraftUpdatedTask(DraftActivity activity, DraftRec rec) {
        this.activity = activity;
        this.rec = rec;
    }

    @Override
    public final void run() {
        // The activity is not used; only the record is saved.
        ShinePermanentDBMgr.getInstance().saveDraft(rec);
    }
}
