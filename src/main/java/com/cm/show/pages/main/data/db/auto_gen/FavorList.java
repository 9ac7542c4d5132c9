package com.cm.show.pages.main.data.db.auto_gen;

import java.util.List;

/**
 * The stored state of the favor (following) list: the time range of the items loaded so far, the
 * size of the first page and the last resource id. The items themselves live in FAVOR_ITEM and are
 * attached by MainDataLoader; they have no column here.
 */
public class FavorList extends DBKeep {
    public Long id;
    public String minSt;
    /** The newest item time loaded, in seconds; MainDataManager.getLastUpdateTime reads it. */
    public String maxSt;
    public String firstPageSize;
    public String lastResid;

    /** Not stored in FAVOR_LIST. */
    public List<FavorItem> items;

    public FavorList() {
    }

    public FavorList(Long id) {
        this.id = id;
    }

    public FavorList(Long id, String minSt, String maxSt, String firstPageSize, String lastResid) {
        this.id = id;
        this.minSt = minSt;
        this.maxSt = maxSt;
        this.firstPageSize = firstPageSize;
        this.lastResid = lastResid;
    }
}
