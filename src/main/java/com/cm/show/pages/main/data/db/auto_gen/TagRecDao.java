/*
 * Maps TagRec to the TAG_REC table through greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, and bindValues writes a record's four fields into a prepared statement. The
 * two readEntity forms and readKey turn cursor columns back into a record. The text tag id is the
 * primary key, so the key comes from the entity and not from the SQLite row id, and rows can be
 * updated in place.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TAG_REC"; the key is the tag id.
*/
public class TagRecDao extends AbstractDao<TagRec, String> {

    public static final String TABLENAME = "TAG_REC";

    public TagRecDao(DaoConfig config) {
        super(config);
    }

    public TagRecDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TAG_REC' (" +
                "'ID' TEXT PRIMARY KEY," + // 0: id
                "'READ' INTEGER," + // 1: read
                "'UPDATE_TIME' INTEGER," + // 2: update_time
                "'LAST_CNT' INTEGER);"); // 3: last_cnt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAG_REC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TagRec entity) {
        // The statement is reused across entities; clearing first makes each field skipped below
        // bind as NULL instead of keeping an earlier entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based while the cursor offsets below are 0-based: column ID is
            // bind 1 and cursor offset 0.
            stmt.bindString(1, id);
        }
 
        // isRead returns a primitive, so this is never null: a record whose read was never set is
        // written as 0 and reads back as false, not null.
        Boolean read = entity.isRead();
        if (read != null) {
            stmt.bindLong(2, read ? 1L : 0L);
        }
 
        Long update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindLong(3, update_time);
        }
 
        Integer last_cnt = entity.getLast_cnt();
        if (last_cnt != null) {
            stmt.bindLong(4, last_cnt);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TagRec readEntity(Cursor cursor, int offset) {
        // Columns are read in table order from offset, so they can start anywhere in a wider
        // cursor; READ is stored as 0 or 1, and any non-zero value reads as true.
        TagRec entity = new TagRec(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // read
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // update_time
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // last_cnt
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagRec entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRead(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setUpdate_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setLast_cnt(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TagRec entity, long rowId) {
        // The row id is ignored because the key is the text id already in the entity.
        return entity.getId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(TagRec entity) {
        if(entity != null) {
            return entity.getId();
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
