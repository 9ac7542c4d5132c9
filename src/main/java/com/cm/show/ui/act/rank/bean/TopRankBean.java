package com.cm.show.ui.act.rank.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * Response of rank/getRank: the current top-user ranking (its id, title text and the first
 * users' icons).
 */
public final class TopRankBean {
    private int code = -1;
    private Data data;

    public static final class Data {
        private String id;
        private String comment;
        private List<String> icons;

        public String getId() {
            return id;
        }

        public String getComment() {
            return comment;
        }

        public List<String> getIcons() {
            return icons;
        }
    }

    /**
     * Null for JSON that cannot be read.
     */
    public static TopRankBean createFromJson(String json) {
        try {
            return new Gson().fromJson(json, TopRankBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isValid() {
        return code == 0 && data != null;
    }

    public Data getData() {
        return data;
    }
}
