/*
 * Maps FavorSignal objects to the FAVOR_SIGNAL table, whose three text columns are TOKEN, ST and
 * READED in that order. The string token is the primary key, so the key comes from the entity
 * itself rather than from SQLite. bindValues writes the token, readKey and getKey read it back,
 * and updateKeyAfterInsert ignores the rowid. Values pass through the entity's getters and
 * setters, and every index below follows the column order.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAVOR_SIGNAL".
*/
public class FavorSignalDao extends AbstractDao<FavorSignal, String> {

    public static final String TABLENAME = "FAVOR_SIGNAL";

    /**
     * Properties of entity FavorSignal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property token = new Property(0, String.class, "token", true, "TOKEN");
        public final static Property st = new Property(1, String.class, "st", false, "ST");
        public final static Property readed = new Property(2, String.class, "readed", false, "READED");
    };


    public FavorSignalDao(DaoConfig config) {
        super(config);
    }
    
    public FavorSignalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TOKEN is NOT NULL, so an entity whose token is null cannot be inserted: bindValues
        // leaves that parameter unbound, and SQLite rejects the resulting NULL key.
        db.execSQL("CREATE TABLE " + constraint + "'FAVOR_SIGNAL' (" +
                "'TOKEN' TEXT PRIMARY KEY NOT NULL ," + // 0: token
                "'ST' TEXT," + // 1: st
                "'READED' TEXT);"); // 2: readed
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVOR_SIGNAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FavorSignal entity) {
        // Clearing first makes every null field below go in as SQL NULL rather than the value
        // bound for the previous entity on this reused statement.
        stmt.clearBindings();
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(1, token);
        }
 
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(2, st);
        }
 
        String readed = entity.getReaded();
        if (readed != null) {
            stmt.bindString(3, readed);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset plus 0 holds TOKEN, the key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavorSignal readEntity(Cursor cursor, int offset) {
        FavorSignal entity = new FavorSignal(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // token
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // st
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // readed
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavorSignal entity, int offset) {
        // Updates an existing object in place through its setters, in the same column order as the
        // constructor call above.
        entity.setToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReaded(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FavorSignal entity, long rowId) {
        // The key is the token already set on the entity, so the rowid is not used; e.g. inserting
        // token "t1" returns "t1" whatever rowid the row received.
        return entity.getToken();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FavorSignal entity) {
        if(entity != null) {
            return entity.getToken();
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
