/*
 * Singleton that saves TagRec records through a background IO task and keeps the first saved
 * record for each id in an in-memory map. It also decides by age when an unread tag counts as
 * read. checkReadExpiry is static and does not use the map; its time limit comes from cloud
 * configuration, with a two-day default.
 */
package com.cm.show.ui.data;

import android.text.TextUtils;

import com.cm.common.run.IOThreadHandler;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.pages.main.data.db.auto_gen.TagRec;
import com.cm.show.ui.ShineUIHelper$Digital;

import java.util.HashMap;
import java.util.Map;

public final class ShineTagRecMgr {
    private static final String TAG = ShineTagRecMgr.class.getSimpleName();
    private static volatile ShineTagRecMgr    instance;
    public  Map<String, TagRec> tagCache;

    public static ShineTagRecMgr getInstance() {
        if (instance != null) return instance;

        synchronized (ShineTagRecMgr.class) {
            if (instance == null) instance = new ShineTagRecMgr();
        }

        return instance;
    }

    private ShineTagRecMgr() {
        this.tagCache = new HashMap<String, TagRec>();
    }

    /**
     * Returns whether the save task was queued. The map is updated only when it was, and an id
     * already in the map keeps its earlier record. Null or invalid records return false without
     * queuing anything.
     */
    public final boolean saveTagRec(TagRec rec) {
        boolean ok = false;
        if ((rec != null) && rec.isValid()) {
            ok = IOThreadHandler.post(new TagRecSaveTask(this, rec));
            if (ok) {
                String id = rec.getId();
                if (!this.tagCache.containsKey(id)) {
                    this.tagCache.put(id, rec);
                }
            }
        }
        return ok;
    }

    /**
     * Marks an unread record as read once its update time is at least the limit old. A cloud value
     * of 3 gives 3 × 86400000 = 259200000 ms; an empty or negative value keeps 172800000 ms, and 0
     * makes any record not dated in the future read. A null update time counts as zero, so such a
     * record is marked read.
     */
    public static void checkReadExpiry(TagRec rec) {
        if (rec != null && !rec.isRead()) {
            long readLimitMs = 172800000L; //2 days
            CloudData data = CloudManager.getInstance().cloudData;
            if (data != null) {
                String value = data.getValue(2, "main_page", "tagrec_read_time_limit_day");
                if (!TextUtils.isEmpty(value)) {
                    int days = ShineUIHelper$Digital.parseInt(value);
                    if (days >= 0) {
                        readLimitMs = ((long) days) * 86400000L;
                    }
                }
            }

            Long timeL = rec.getUpdate_time();
            long updateTimeMs = 0L;

            if (timeL != null) {
                updateTimeMs = timeL.longValue() * 1000L;
            }

            long now = System.currentTimeMillis();
            long elapsed = now - updateTimeMs;
            // A timestamp in the future is pulled back to now instead of being judged.
            if (elapsed < 0L) {
                // update time is stored in seconds
                rec.setUpdate_time(now / 1000L);
            }
            else if (elapsed >= readLimitMs) {
                rec.setRead(true);
            }
        }
    }
}
