package com.cm.show.pages.main.data.db.auto_gen;

import de.greenrobot.dao.Property;

/**
 * Properties of entity UserTag, for QueryBuilder and for column names; greenDAO finds them by the
 * name UserTagDao$Properties.
 */
public class UserTagDao$Properties {
    public final static Property name = new Property(0, String.class, "name", true, "NAME");
    public final static Property category = new Property(1, String.class, "category", false, "CATEGORY");
    public final static Property pubtime = new Property(2, String.class, "pubtime", false, "PUBTIME");
}
