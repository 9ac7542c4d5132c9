package com.cm.show.pages.main.event;

import com.cm.show.pages.main.data.MainDataManager$UpdateType;

/**
 * A following feed request failed; updateType tells which load (refresh or append) it was.
 */
public class FlipListNetError {
    public MainDataManager$UpdateType updateType;

    public FlipListNetError(MainDataManager$UpdateType updateType) {
        this.updateType = updateType;
    }
}
