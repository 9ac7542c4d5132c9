/*
 * Gson fills the name and category fields from the JSON keys of the same names. The setters let
 * the values also be changed after parsing.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

/**
 * One tag of UserTag.json: its name and category.
 */
public final class UserTagBean$Tag implements KeepBase {
    private String name;
    private String category;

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
}
