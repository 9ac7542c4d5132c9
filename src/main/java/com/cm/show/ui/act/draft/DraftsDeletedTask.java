/*
 * Deletes drafts on the cache thread. Each path is both a record key and a video file.
 */
package com.cm.show.ui.act.draft;

import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.data.ShinePermanentDBMgr;

import java.util.List;

/**
 * Runs on the cache thread: deletes the drafts' records and their videos.
 */
final class DraftsDeletedTask implements Runnable {
    final DraftActivity activity;
    final List<String> paths;

    DraftsDeletedTask(DraftActivity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public final void run() {
        // All records go in one transaction before any file is deleted, so the draft list loses
        // them even if a file delete fails.
        ShinePermanentDBMgr.getInstance().daoSession.draftRecDao.deleteByKeyInTx(paths);
        for (String path : paths) {
            ShineUIHelper$FileUtils.deleteFile(path);
        }
    }
}
