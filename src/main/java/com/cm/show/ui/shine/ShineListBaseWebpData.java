package com.cm.show.ui.shine;

/**
 * Supplies the animated WebP URL and the cover image URL for one list item.
 */
public abstract interface ShineListBaseWebpData {
	public abstract String getWebpUrl();
	public abstract String getCoverUrl();
}
