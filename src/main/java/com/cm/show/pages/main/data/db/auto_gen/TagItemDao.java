/*
 * Maps TagItem objects to the two-column TAG_ITEM table through greenDAO, with the tag name as the
 * text primary key. bindValues writes name and desc at indexes 1 and 2, and readEntity and readKey
 * read them from cursor columns offset and offset + 1, matching the Property ordinals 0 and 1.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TAG_ITEM"; the key is the tag name.
*/
public class TagItemDao extends AbstractDao<TagItem, String> {

    public static final String TABLENAME = "TAG_ITEM";

    /**
     * Properties of entity TagItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * name is the key, so each tag name appears in at most one row.
         */
        public final static Property name = new Property(0, String.class, "name", true, "NAME");
        public final static Property desc = new Property(1, String.class, "desc", false, "DESC");
    };

    public TagItemDao(DaoConfig config) {
        super(config);
    }

    public TagItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DESC is quoted because it is an SQL keyword; the table holds only the key column and the
        // description.
        db.execSQL("CREATE TABLE " + constraint + "'TAG_ITEM' (" +
                "'NAME' TEXT PRIMARY KEY," + // 0: name
                "'DESC' TEXT);"); // 1: desc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAG_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TagItem entity) {
        // Cleared first so that a null name or desc is stored as NULL, not a value left from the
        // previous entity bound on this statement.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TagItem readEntity(Cursor cursor, int offset) {
        TagItem entity = new TagItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // desc
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagItem entity, int offset) {
        // Refills an existing TagItem from the row, which isEntityUpdateable permits.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TagItem entity, long rowId) {
        // The key is the name text, so rowId is not used.
        return entity.getName();
    }

    /** @inheritdoc */
    @Override
    public String getKey(TagItem entity) {
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
