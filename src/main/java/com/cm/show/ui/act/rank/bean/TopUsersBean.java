package com.cm.show.ui.act.rank.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Response of rank/getUsersByRankID: the ranked users, best first.
 */
public final class TopUsersBean {
    private int code = -1;
    private List<TopUsersBean$Data> data;

    /**
     * Null for JSON that cannot be read.
     */
    public static TopUsersBean createFromJson(String json) {
        try {
            return new Gson().fromJson(json, TopUsersBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isValid() {
        return code == 0 && data != null;
    }

    public List<TopUsersBean$Data> getData() {
        return data;
    }
}
