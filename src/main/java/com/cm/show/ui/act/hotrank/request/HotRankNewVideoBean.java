package com.cm.show.ui.act.hotrank.request;

import com.google.gson.Gson;

/**
 * Response of board/hotnewvideos: one page of the newest videos.
 */
public final class HotRankNewVideoBean {
    private int code = -1;
    private HotRankNewVideoBean$Data data;

    /**
     * Null for JSON that cannot be read.
     */
    public static HotRankNewVideoBean createFromJSON(String json) {
        try {
            return new Gson().fromJson(json, HotRankNewVideoBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isValid() {
        return code == 0 && data != null && data.getItems() != null;
    }

    public HotRankNewVideoBean$Data getData() {
        return data;
    }
}
