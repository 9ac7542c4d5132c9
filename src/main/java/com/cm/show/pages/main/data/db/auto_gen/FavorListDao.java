/*
 * Maps FavorList objects to rows of the FAVOR_LIST table through greenDAO. createTable and
 * dropTable manage the schema, and bindValues writes an entity's five fields into a compiled
 * statement. The readEntity overloads and readKey turn cursor columns back into objects. Column
 * order is fixed as _id, MIN_ST, MAX_ST, FIRST_PAGE_SIZE, LAST_RESID, and every index here follows
 * it: the Property ordinal, the cursor offset plus n, and the bind position n plus one. The key is
 * a nullable Long that SQLite fills in on insert, and updateKeyAfterInsert copies it back into the
 * entity.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAVOR_LIST".
*/
public class FavorListDao extends AbstractDao<FavorList, Long> {

    public static final String TABLENAME = "FAVOR_LIST";

    /**
     * Properties of entity FavorList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, equal to the column's position in the table and
         * cursor. The fourth, true here only, marks _id as the primary key, and the last is the
         * SQL column name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property minSt = new Property(1, String.class, "min_st", false, "MIN_ST");
        public final static Property maxSt = new Property(2, String.class, "max_st", false, "MAX_ST");
        public final static Property firstPageSize = new Property(3, String.class, "first_page_size", false, "FIRST_PAGE_SIZE");
        public final static Property lastResid = new Property(4, String.class, "last_resid", false, "LAST_RESID");
    };


    public FavorListDao(DaoConfig config) {
        super(config);
    }
    
    public FavorListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so a row inserted with a
        // NULL id is given the next rowid automatically.
        db.execSQL("CREATE TABLE " + constraint + "'FAVOR_LIST' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MIN_ST' TEXT," + // 1: minSt
                "'MAX_ST' TEXT," + // 2: maxSt
                "'FIRST_PAGE_SIZE' TEXT," + // 3: firstPageSize
                "'LAST_RESID' TEXT);"); // 4: lastResid
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVOR_LIST'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FavorList entity) {
        // The statement is reused across entities, so old bindings are cleared first; any field
        // skipped below for being null is then bound as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves parameter 1 NULL, which lets SQLite choose the rowid; a non-null id
        // targets that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String minSt = entity.minSt;
        if (minSt != null) {
            stmt.bindString(2, minSt);
        }
 
        String maxSt = entity.maxSt;
        if (maxSt != null) {
            stmt.bindString(3, maxSt);
        }
 
        String firstPageSize = entity.firstPageSize;
        if (firstPageSize != null) {
            stmt.bindString(4, firstPageSize);
        }
 
        String lastResid = entity.lastResid;
        if (lastResid != null) {
            stmt.bindString(5, lastResid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so offset plus 0 is _id; a
        // NULL there comes back as null, keeping it distinct from a real id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavorList readEntity(Cursor cursor, int offset) {
        FavorList entity = new FavorList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // minSt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maxSt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstPageSize
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lastResid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavorList entity, int offset) {
        // Refreshes an existing object in place, reading the same five columns in the same order
        // as the constructor-based readEntity above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.minSt = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.maxSt = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.firstPageSize = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.lastResid = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FavorList entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's id; e.g. inserting an entity with id null
        // into an empty table sets id to 1 and returns 1.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FavorList entity) {
        if(entity != null) {
            return entity.id;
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
