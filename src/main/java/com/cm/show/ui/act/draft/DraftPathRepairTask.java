/*
 * Background task that copies a draft's .mp4 video into the draft cache directory and points the
 * draft at the copy. run() accepts only a non-empty path ending in .mp4 that names an existing
 * regular file. On success it saves the changed draft through the permanent database manager and
 * posts it to the main data cache.
 */
package com.cm.show.ui.act.draft;

import android.text.TextUtils;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.ui.ShineUIHelper$FileUtils;
import com.cm.show.ui.act.main.data.MainDataCacheMgr;
import com.cm.show.ui.data.ShinePermanentDBMgr;

import java.io.File;

final class DraftPathRepairTask implements Runnable {

	final String path;
	final DraftRec draft;

	DraftPathRepairTask (String path, DraftRec draft) {
		this.path = path;
		this.draft = draft;
	}

	@Override
	public final void run () {
		String repaired = null;
		new DraftFileCache();
		String source = this.path;
		if (!TextUtils.isEmpty(source) && source.endsWith(".mp4")) {
			File file = new File(source);
			if (file.exists() && file.isFile()) {
				String name = file.getName();
				if (!TextUtils.isEmpty(name)) {
					/* target path of the video inside the draft cache directory */
					String target = DraftFileCache.getDraftDir().concat(name);
					// The comparison ignores case, so a video already at the target path is kept
					// without copying.
					if (source.equalsIgnoreCase(target) || ShineUIHelper$FileUtils.copyFile(source, target)) {
						repaired = target;
					}
				}
			}
		}
		// Nothing is saved or posted when the path was rejected or the copy failed.
		if (!TextUtils.isEmpty(repaired)) {
			draft.setPath(repaired);
			ShinePermanentDBMgr.getInstance().saveDraft(draft);
			MainDataCacheMgr.getInstance().postMessage((byte) 3, (byte) 6, draft);
		}
	}
}
