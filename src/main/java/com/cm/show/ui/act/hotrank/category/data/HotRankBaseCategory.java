/*
 * Abstract base for hot-ranking categories, holding a byte type fixed at construction plus a
 * settable name, picUrl and subtitle. As ShineListBaseWebpData it reports the subtitle as the webp
 * URL and always null as the cover URL.
 */
package com.cm.show.ui.act.hotrank.category.data;

import com.cm.show.ui.shine.ShineListBaseWebpData;

public abstract class HotRankBaseCategory implements ShineListBaseWebpData {

    protected final byte type;
    protected String name, picUrl, subtitle;

    public HotRankBaseCategory(byte type) {
        this.type = type;
    }

    @Override
    public final String getWebpUrl() {
        // The webp URL returned here is the subtitle field, not picUrl.
        return subtitle;
    }

    @Override
    public final String getCoverUrl() {
        return null;
    }

    public final byte getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
