/*
 * Caches ShineRec rows keyed by resid, rejecting null or empty resids; a read of cachedResult
 * rebuilds it from the table.
 */
package com.cm.show.ui.act.main.data;

import android.text.TextUtils;

import com.cm.show.pages.main.data.db_permanent.auto_gen.ShineRec;

public final class ShineDBCache extends MapDataCache<String, ShineRec> {
    @Override
    protected final boolean isKeyValid(final String key) {
        return !TextUtils.isEmpty(key);
    }
    
    @Override
    protected final String getKey(final ShineRec value) {
        return value == null ? null : value.getResid();
    }
}
