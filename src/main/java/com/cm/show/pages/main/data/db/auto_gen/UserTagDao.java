/*
 * Maps UserTag to USER_TAG for greenDAO: the tag name is the text primary key, and category and
 * pubtime are plain text columns. bindValues writes the fields into a reused statement, and
 * readEntity and readKey read them back from offset in a cursor, turning NULL columns into null
 * fields.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER_TAG"; the key is the tag name.
*/
public class UserTagDao extends AbstractDao<UserTag, String> {

    public static final String TABLENAME = "USER_TAG";

    public UserTagDao(DaoConfig config) {
        super(config);
    }

    public UserTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_TAG' (" +
                "'NAME' TEXT PRIMARY KEY," + // 0: name
                "'CATEGORY' TEXT," + // 1: category
                "'PUBTIME' TEXT);"); // 2: pubtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_TAG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserTag entity) {
        // Clearing first makes a null field bind as NULL rather than keep the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            // Bind index 1 is NAME; bind indexes run one ahead of the cursor offsets used below.
            stmt.bindString(1, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }
 
        String pubtime = entity.getPubtime();
        if (pubtime != null) {
            // pubtime is stored as TEXT, not INTEGER, so ordering by this column compares strings:
            // "99" sorts after "100".
            stmt.bindString(3, pubtime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserTag readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field; offset lets these three columns start anywhere in a
        // wider cursor.
        UserTag entity = new UserTag(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // pubtime
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserTag entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPubtime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(UserTag entity, long rowId) {
        // Rows are keyed by name, so SQLite's row id is not used.
        return entity.getName();
    }

    /** @inheritdoc */
    @Override
    public String getKey(UserTag entity) {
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
