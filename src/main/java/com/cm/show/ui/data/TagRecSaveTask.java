/*
 * Runnable posted by ShineTagRecMgr.saveTagRec that writes one TagRec to the main database on the
 * IO thread. It looks up the stored row with the same id, and no row means a plain insert.
 * Otherwise getCopy on the stored row decides the outcome: true updates the stored row, false lets
 * the incoming record replace it.
 */
package com.cm.show.ui.data;

import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.TagRec;
import com.cm.show.pages.main.data.db.auto_gen.TagRecDao;
import com.cm.show.pages.main.data.db.auto_gen.TagRecDao$Properties;

import de.greenrobot.dao.query.WhereCondition;

final class TagRecSaveTask implements Runnable {
    final TagRec rec;
    final ShineTagRecMgr owner;

    TagRecSaveTask(ShineTagRecMgr mgr, TagRec rec) {
        this.owner = mgr;
        this.rec = rec;
    }

    @Override
    public final void run() {
        MainDBManager manager = MainDBManager.getInstance();
        TagRec dbRecord = rec;

        TagRecDao tagrecDao = manager.daoSession.tagRecDao;
        TagRec tag = (TagRec) tagrecDao.queryBuilder().
                where(TagRecDao$Properties.id.eq(dbRecord.getId()), new WhereCondition[0]).
                limit(1).build().unique();
        if (tag == null) {
            tagrecDao.insert(dbRecord);
            return;
        }
        boolean bCopy = tag.getCopy(dbRecord);
        if (bCopy) {
            tagrecDao.update(tag);
        }
        else {
            tagrecDao.insertOrReplace(dbRecord);
        }
    }
}
