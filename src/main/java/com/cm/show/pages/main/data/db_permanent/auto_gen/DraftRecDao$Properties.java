/*
 * Describes each DRAFT_REC column for query building and for naming columns in migrations. Each
 * Property ordinal matches the cursor offset used in DraftRecDao.readEntity and is one less than
 * the bind index in bindValues. Only path is marked as the primary key.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import de.greenrobot.dao.Property;

/**
 * Properties of entity DraftRec.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public
class DraftRecDao$Properties {
    public final static Property path = new Property(0, String.class, "path", true, "PATH");
    public final static Property desc = new Property(1, String.class, "desc", false, "DESC");
    public final static Property date = new Property(2, Long.class, "date", false, "DATE");
    public final static Property share = new Property(3, Integer.class, "share", false, "SHARE");
    /**
     * filterName, filterType and stickerId supply the column names that the version 2, 3 and 4
     * migration steps add.
     */
    public final static Property filterName = new Property(4, String.class, "filter_name", false, "FILTER_NAME");
    public final static Property filterType = new Property(5, String.class, "filter_type", false, "FILTER_TYPE");
    public final static Property stickerId = new Property(6, String.class, "stickerid", false, "STICKERID");
}
