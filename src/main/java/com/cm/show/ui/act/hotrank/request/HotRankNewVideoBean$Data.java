/*
 * Wraps the items list of a new-video page, filled by Gson from the JSON key items.
 */
package com.cm.show.ui.act.hotrank.request;

import java.util.List;

/**
 * The videos of one page.
 */
public final class HotRankNewVideoBean$Data {
    private List<HotRankNewVideoBean$Item> items;

    public List<HotRankNewVideoBean$Item> getItems() {
        return items;
    }
}
