package com.cm.show.pages.main.data.db.auto_gen;

import android.text.TextUtils;

/**
 * Read state of a tag card: whether the user has seen it, when it was last updated (seconds) and
 * the tag's video count when last shown.
 */
public class TagRec extends DBKeep {
    private String id;
    private Boolean read;
    private Long update_time;
    private Integer last_cnt;

    public TagRec() {
    }

    public TagRec(String id) {
        this.id = id;
    }

    public TagRec(String id, Boolean read, Long update_time, Integer last_cnt) {
        this.id = id;
        this.read = read;
        this.update_time = update_time;
        this.last_cnt = last_cnt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** A record never marked counts as unread. */
    public boolean isRead() {
        return read != null && read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public Integer getLast_cnt() {
        return last_cnt;
    }

    public void setLast_cnt(Integer last_cnt) {
        this.last_cnt = last_cnt;
    }

    /** Only a record with a tag id can be stored. */
    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }

    /**
     * Copies the other record's state into this one when both are the same tag; true when copied.
     */
    public boolean getCopy(TagRec other) {
        if (other == null || !TextUtils.equals(id, other.id)) {
            return false;
        }
        read = other.read;
        update_time = other.update_time;
        last_cnt = other.last_cnt;
        return true;
    }
}
