/*
 * Holds one user tag as three text fields, with name as the key of the USER_TAG table; the
 * constructors and setters only assign, so no field is checked or defaulted.
 */
package com.cm.show.pages.main.data.db.auto_gen;

/**
 * One interest tag of a user: its name, category and publish time (seconds, as text).
 */
public class UserTag extends DBKeepSerializable {
    /**
     * Serialization version id; instances serialized under another value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String category;
    private String pubtime;

    public UserTag() {
    }

    public UserTag(String name) {
        this.name = name;
    }

    public UserTag(String name, String category, String pubtime) {
        this.name = name;
        this.category = category;
        this.pubtime = pubtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPubtime() {
        return pubtime;
    }

    public void setPubtime(String pubtime) {
        this.pubtime = pubtime;
    }
}
