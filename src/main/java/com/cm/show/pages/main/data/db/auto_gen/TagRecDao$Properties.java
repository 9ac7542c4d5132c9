package com.cm.show.pages.main.data.db.auto_gen;

import de.greenrobot.dao.Property;

/**
 * Properties of entity TagRec, for QueryBuilder and for column names; greenDAO finds them by the
 * name TagRecDao$Properties.
 */
public class TagRecDao$Properties {
    public final static Property id = new Property(0, String.class, "id", true, "ID");
    public final static Property read = new Property(1, Boolean.class, "read", false, "READ");
    public final static Property updateTime = new Property(2, Long.class, "update_time", false, "UPDATE_TIME");
    public final static Property lastCnt = new Property(3, Integer.class, "last_cnt", false, "LAST_CNT");
}
