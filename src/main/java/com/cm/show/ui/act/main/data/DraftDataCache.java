/*
 * Caches draft records keyed by their path, so drafts with a null or empty path are never stored.
 */
package com.cm.show.ui.act.main.data;

import android.text.TextUtils;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRec;

/**
 * 首页草稿数据的内存缓存。
 */
public final class DraftDataCache extends MapDataCache<String, DraftRec> {
    @Override
    protected final boolean isKeyValid(final String key) {
        return !TextUtils.isEmpty(key);
    }
    
    @Override
    protected final String getKey(final DraftRec value) {
        return value == null ? null : value.getPath();
    }
}
