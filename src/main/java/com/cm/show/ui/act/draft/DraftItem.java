/*
 * Wraps one draft record with its selection status and a thumbnail that is loaded only when first
 * asked for; release frees both.
 */
package com.cm.show.ui.act.draft;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;
import com.cm.show.pages.main.utils.MainUtils;

final class DraftItem implements Comparable {

    @Override
    public final int compareTo(Object another) {
        DraftItem other = (DraftItem) another;
        // Ordering comes from DraftRec's compareTo.
        return rec != null ? this.rec.compareTo(other.rec) : 0;
    }

    DraftRec rec;
    /**
     * Starts at 1; setStatus accepts only 1 to 3, and the adapter treats 3 as selected.
     */
    byte status = 1;
    private Bitmap thumbnail;


    public DraftItem(DraftRec draftRec) {
        this.rec = draftRec;
    }

    public final boolean isValid() {
        return rec != null && !TextUtils.isEmpty(rec.getPath());
    }

    public final boolean isThumbnailLoaded() {
        return thumbnail != null && !thumbnail.isRecycled();
    }

    public final Bitmap getThumbnail() {
        // A missing or recycled bitmap is reloaded from a video frame at the record's path; after
        // release both are null, so this returns null.
        if (!isThumbnailLoaded() && rec != null) {
            thumbnail = MainUtils.getVideoFrame(rec.getPath());
        }
        return thumbnail;
    }

    /**
     * 设置状态
     * @param status 选中状态
     */
    public final void setStatus(byte status) {
        if (status > 0 && status <= 3) {
            this.status = status;
        }
    }


    public final void release() {
        if (rec != null) {rec = null;}
        if (thumbnail != null) {
            if (!thumbnail.isRecycled()) {thumbnail.recycle();}
            thumbnail = null;
        }
    }
}
