/*
 * Caches cards keyed by their key field, rejecting null or empty keys, and can move a card to a
 * new key. It is used for both the cachedResult and justShine targets.
 */
package com.cm.show.ui.act.main.data;

import android.text.TextUtils;

import com.cm.show.pages.main.data.ui.BaseCard;

final class CardDataCache extends MapDataCache<String, BaseCard> {
    @Override
    protected final boolean isKeyValid(final String key) {
        return !TextUtils.isEmpty(key);
    }
    
    @Override
    protected final String getKey(final BaseCard value) {
        return value == null ? null : value.key;
    }
    
    /**
     * 更新Card对象在Map中的key。
     */
    public final boolean rekey(final String oldKey, final String newKey) {
        boolean rekey = false;
        
        if (TextUtils.isEmpty(oldKey) || TextUtils.isEmpty(newKey)) {
            return rekey;
        }
        
        // Removing first means a missing old key changes nothing. put then overwrites any card
        // already stored under newKey, and the moved card's own key field is updated to match.
        final BaseCard card = this.map.remove(oldKey);
        if (card == null) {
            return false;
        }
        
        card.key = newKey;
        this.map.put(newKey, card);
        
        rekey = true;
        return rekey;
    }
}
