package com.cm.show.ui.act.search.request;

/**
 * Avatar addresses of a found user.
 */
public final class SearchResultBean$Icon {
    private String small;
    private String big;

    public String getSmall() {
        return small;
    }

    public String getBig() {
        return big;
    }
}
