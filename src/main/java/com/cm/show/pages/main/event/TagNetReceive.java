package com.cm.show.pages.main.event;

import com.cm.show.pages.main.data.db.auto_gen.TagItem;

import java.util.List;

/**
 * The current tags were received from the server.
 */
public class TagNetReceive {
    public List<TagItem> tags;

    public TagNetReceive(List<TagItem> tags) {
        this.tags = tags;
    }
}
