/*
 * Runs on the IO thread, posted by the ShineCardListAdpt constructor, to refill ShineTagRecMgr's
 * tag cache from every TagRec row in the database. Valid records are checked for read expiry and
 * cached by id, while invalid ones with a non-empty id are deleted from the table. When done it
 * posts TagLoadDoneTask to the main thread so the adapter can mark tag records ready.
 */
package com.cm.show.ui.act.main.shine;

import android.text.TextUtils;

import com.cm.common.run.MainThreadHandler;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.TagRec;
import com.cm.show.ui.data.ShineTagRecMgr;

import java.util.List;

final class LoadTagRecTask implements Runnable {
    final ShineCardListAdpt adapter;

    LoadTagRecTask(ShineCardListAdpt adpt) {
        adapter = adpt;
    }

    @Override
    public void run() {
        ShineTagRecMgr mgr = ShineTagRecMgr.getInstance();
        if (!mgr.tagCache.isEmpty()) {
            // Cleared first so the cache ends up holding only what this load finds.
            mgr.tagCache.clear();
        }
        MainDBManager manager = MainDBManager.getInstance();
        List<TagRec> list = manager.daoSession.tagRecDao.queryBuilder().build().list();
        if (list != null && !list.isEmpty()) {
            for (TagRec tagrec : list) {
                if (tagrec != null) {
                    String id = tagrec.getId();
                    if (tagrec.isValid()) {
                        ShineTagRecMgr.checkReadExpiry(tagrec);
                        mgr.tagCache.put(id, tagrec);
                    } else if (!TextUtils.isEmpty(id)) {
                        // Drop invalid records from the database
                        manager.daoSession.tagRecDao.deleteByKey(id);
                    }
                }
            }
        }
        // Posted even when the query returns null or no rows, so the ready flag is still set.
        MainThreadHandler.post(new TagLoadDoneTask(this));
    }
}
