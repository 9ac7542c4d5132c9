package com.cm.show.ui.act.search.request;

import com.google.gson.Gson;

import java.util.List;

/**
 * Response of pages/findUser: the users whose nickname matches the query.
 */
public final class SearchResultBean {
    private int code = -1;
    private List<SearchResultBean$Data> data;

    /**
     * Null for JSON that cannot be read.
     */
    public static SearchResultBean createFromJSON(String json) {
        try {
            return new Gson().fromJson(json, SearchResultBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getCode() {
        return code;
    }

    public List<SearchResultBean$Data> getData() {
        return data;
    }
}
