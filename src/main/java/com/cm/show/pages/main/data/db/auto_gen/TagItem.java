/*
 * Holds one tag's name and description; TagItemDao stores it in TAG_ITEM keyed by the name, and
 * the setters let the DAO refill an existing object from a row.
 */
package com.cm.show.pages.main.data.db.auto_gen;

/**
 * A promoted tag as the server sends it: its name and description.
 */
public class TagItem extends DBKeep {
    private String name;
    private String desc;

    public TagItem() {
    }

    public TagItem(String name) {
        this.name = name;
    }

    public TagItem(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
