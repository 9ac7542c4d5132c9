package com.cm.show.pages.main.event;

import com.cm.show.pages.main.data.db.auto_gen.RecommendItem;

import java.util.List;

/**
 * Recommended users received from the server for the following feed.
 */
public class RecommendDataNetReceive {
    public List<RecommendItem> items;

    public RecommendDataNetReceive(List<RecommendItem> items) {
        this.items = items;
    }
}
