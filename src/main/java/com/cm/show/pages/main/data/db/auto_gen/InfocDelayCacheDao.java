/*
 * Maps InfocDelayCache objects to the INFOC_DELAY_CACHE table, which has two nullable text
 * columns, TABLE_NAME and DATA_STRING, and no primary key. Because the key type is Void, readKey,
 * getKey and updateKeyAfterInsert all return null. Rows therefore carry no identity through this
 * DAO and are defined only by their two values. bindValues and both readEntity overloads use the
 * fixed order: table name, then data string.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "INFOC_DELAY_CACHE".
*/
public class InfocDelayCacheDao extends AbstractDao<InfocDelayCache, Void> {

    public static final String TABLENAME = "INFOC_DELAY_CACHE";

    /**
     * Properties of entity InfocDelayCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither Property is flagged as a primary key (fourth argument false), matching the table
         * definition.
         */
        public final static Property tableName = new Property(0, String.class, "table_name", false, "TABLE_NAME");
        public final static Property dataString = new Property(1, String.class, "data_string", false, "DATA_STRING");
    };


    public InfocDelayCacheDao(DaoConfig config) {
        super(config);
    }
    
    public InfocDelayCacheDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With no declared primary key, SQLite still keeps a hidden rowid, but nothing here reads
        // it, and duplicate rows with the same table name and data are allowed.
        db.execSQL("CREATE TABLE " + constraint + "'INFOC_DELAY_CACHE' (" +
                "'TABLE_NAME' TEXT," + // 0: table_name
                "'DATA_STRING' TEXT);"); // 1: data_string
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INFOC_DELAY_CACHE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InfocDelayCache entity) {
        // Clearing the reused statement first means a null table name or data string is stored as
        // SQL NULL rather than a value left from an earlier bind.
        stmt.clearBindings();
 
        String table_name = entity.getTable_name();
        if (table_name != null) {
            stmt.bindString(1, table_name);
        }
 
        String data_string = entity.getData_string();
        if (data_string != null) {
            stmt.bindString(2, data_string);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public InfocDelayCache readEntity(Cursor cursor, int offset) {
        InfocDelayCache entity = new InfocDelayCache(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // table_name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // data_string
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InfocDelayCache entity, int offset) {
        entity.setTable_name(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData_string(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(InfocDelayCache entity, long rowId) {
        // The rowid from the insert is dropped, since the entity has no field to hold a key.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(InfocDelayCache entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
