/*
 * Holds one interest tag as Gson fills it from the tag list answer. The field names must match the
 * JSON keys, or the fields stay null.
 */
package com.cm.show.ui.act.usercenter.request;

import com.cm.show.pages.KeepBase;

/**
 * One interest tag: name, category and the time it was chosen (ms, decimal string).
 */
public final class UserDetailInterestTagBean$UserTag implements KeepBase {
    private String name;
    private String category;
    /**
     * Kept as text and null when the key is missing, so callers parse it themselves.
     */
    private String pubtime;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPubtime() {
        return this.pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }
}
