package com.cm.show.pages.main.data.db.auto_gen;

/**
 * A tag name offered when tagging a new video.
 */
public class TagName extends DBKeep {
    private String name;

    public TagName() {
    }

    public TagName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
