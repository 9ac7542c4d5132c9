package com.cm.show.pages.main.event;

import com.cm.show.pages.main.data.MainDataManager$UpdateType;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;

import java.util.List;

/**
 * Following feed items received from the server for the given load type.
 */
public class FlipListNetReceive {
    public MainDataManager$UpdateType updateType;
    public List<FavorItem> items;

    public FlipListNetReceive(MainDataManager$UpdateType updateType, List<FavorItem> items) {
        this.updateType = updateType;
        this.items = items;
    }
}
