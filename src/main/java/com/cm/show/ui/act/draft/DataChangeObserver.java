/*
 * Filters draft cache changes (type 3) and forwards them as handler messages, so the draft box
 * handles them on the handler's thread. Data that does not fit the type the handler casts to is
 * dropped or normalized.
 */
package com.cm.show.ui.act.draft;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;

import java.util.Collection;
import java.util.Collections;

/**
 * Hears the draft cache on its thread and hands loads (read 5), replacements (8) and removals (7)
 * to the draft box's handler.
 */
final class DataChangeObserver implements MainDataCacheMgr.OnDataChangedObserver {
    final DraftActivity activity;

    DataChangeObserver(DraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataChanged(byte type, byte op, Object data) {
        if (3 != type) {
            return;
        }
        switch (op) {
            case 5:
                // Load data goes on as it is; the handler casts it to a Collection.
                activity.handler.obtainMessage(1, data).sendToTarget();
                break;
            case 8:
                // The handler casts message 2 to DraftRec, so other objects are dropped here.
                if (data instanceof DraftRec) {
                    activity.handler.obtainMessage(2, data).sendToTarget();
                }
                break;
            case 7:
                // A single removed record becomes a one-element list, a collection passes through
                // and null stays null, so message 3 always holds a Collection or null.
                Object removed = data instanceof Collection ? data : (data == null ? null : Collections.singletonList(data));
                activity.handler.obtainMessage(3, removed).sendToTarget();
                break;
            default:
                break;
        }
    }
}
