/*
 * Maps TagName objects to TAG_NAME, a table whose single text column NAME is also its primary key,
 * through greenDAO. Because the key is the whole row, a row records only that a name is present.
 * readKey and readEntity both read that one column at the cursor offset.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TAG_NAME"; the key is the tag name.
*/
public class TagNameDao extends AbstractDao<TagName, String> {

    public static final String TABLENAME = "TAG_NAME";

    /**
     * Properties of entity TagName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property name = new Property(0, String.class, "name", true, "NAME");
    };

    public TagNameDao(DaoConfig config) {
        super(config);
    }

    public TagNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With NAME as the primary key, each name occurs once; a plain insert of a name already
        // stored violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'TAG_NAME' (" +
                "'NAME' TEXT PRIMARY KEY);"); // 0: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAG_NAME'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TagName entity) {
        // Clearing first makes a null name bind as NULL instead of the previous entity's name.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Key and entity both come from column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TagName readEntity(Cursor cursor, int offset) {
        TagName entity = new TagName(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagName entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TagName entity, long rowId) {
        // The name is the key, so the key after insert is the name and rowId is ignored.
        return entity.getName();
    }

    /** @inheritdoc */
    @Override
    public String getKey(TagName entity) {
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets greenDAO refresh an existing TagName in place through the readEntity overload that
        // fills an entity.
        return true;
    }

}
