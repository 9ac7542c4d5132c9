package com.cm.show.ui.act.hotrank.request;

import com.google.gson.Gson;

import java.util.List;

/**
 * Response of board/hotNewUser: one page of the newest users of one gender, with their latest
 * video.
 */
public final class HotRankNewUserBean {
    private int code = -1;
    private List<HotRankNewUserBean$Data> data;

    /**
     * Null for JSON that cannot be read.
     */
    public static HotRankNewUserBean createFromJSON(String json) {
        try {
            return new Gson().fromJson(json, HotRankNewUserBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public boolean isValid() {
        return code == 0 && data != null;
    }

    public List<HotRankNewUserBean$Data> getData() {
        return data;
    }
}
