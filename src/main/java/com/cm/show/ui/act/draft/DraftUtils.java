package com.cm.show.ui.act.draft;

import android.text.TextUtils;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;

/**
 * Saving a recorded clip as a draft.
 */
public final class DraftUtils {
    private DraftUtils() {
    }

    /**
     * Keeps the clip at path as the draft: on the cache thread the video is copied into the draft
     * folder, the record saved and the draft list told. Returns false, saving nothing, without a
     * record or a path.
     */
    public static boolean isTitleUsed(DraftRec draft, String path) {
        if (draft == null || TextUtils.isEmpty(path)) {
            return false;
        }
        return MainDataCacheMgr.post(new DraftPathRepairTask(path, draft));
    }
}
