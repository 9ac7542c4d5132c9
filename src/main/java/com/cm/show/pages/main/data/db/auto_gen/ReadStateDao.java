/*
 * Maps ReadState objects to the READ_STATE table, whose seven text columns are TOTAL,
 * MSG_UNREAD_COUNT, LAST_MTS, IS_READ, TYPE, WHO_LIKE_ME and LASTTIME in that order. The key is
 * TYPE, the fifth column (index 4), a non-null string taken from the entity. So the table holds at
 * most one row per type, and updateKeyAfterInsert ignores the SQLite rowid. bindValues and both
 * readEntity overloads must keep that column order, since ReadState's seven-argument constructor
 * takes the cursor columns by position. likedUsers has no column, so only its joined form in
 * who_like_me is stored.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "READ_STATE".
*/
public class ReadStateDao extends AbstractDao<ReadState, String> {

    public static final String TABLENAME = "READ_STATE";

    /**
     * Properties of entity ReadState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property total = new Property(0, String.class, "total", false, "TOTAL");
        public final static Property msgUnreadCount = new Property(1, String.class, "msg_unread_count", false, "MSG_UNREAD_COUNT");
        public final static Property lastMts = new Property(2, String.class, "last_mts", false, "LAST_MTS");
        public final static Property isRead = new Property(3, String.class, "is_read", false, "IS_READ");
        /**
         * The fourth argument true marks type as the primary key; its ordinal 4 is the index
         * readKey reads at offset plus 4.
         */
        public final static Property type = new Property(4, String.class, "type", true, "TYPE");
        public final static Property whoLikeMe = new Property(5, String.class, "who_like_me", false, "WHO_LIKE_ME");
        public final static Property lasttime = new Property(6, String.class, "lasttime", false, "LASTTIME");
    };


    public ReadStateDao(DaoConfig config) {
        super(config);
    }
    
    public ReadStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With TYPE as a NOT NULL primary key, a second plain insert with the same type fails on
        // the key constraint, while an insert-or-replace overwrites the existing row.
        db.execSQL("CREATE TABLE " + constraint + "'READ_STATE' (" +
                "'TOTAL' TEXT," + // 0: total
                "'MSG_UNREAD_COUNT' TEXT," + // 1: msg_unread_count
                "'LAST_MTS' TEXT," + // 2: last_mts
                "'IS_READ' TEXT," + // 3: is_read
                "'TYPE' TEXT PRIMARY KEY NOT NULL ," + // 4: type
                "'WHO_LIKE_ME' TEXT," + // 5: who_like_me
                "'LASTTIME' TEXT);"); // 6: lasttime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'READ_STATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ReadState entity) {
        // Cleared first so the nullable fields skipped below are stored as SQL NULL, not a value
        // left from the previous entity on this reused statement.
        stmt.clearBindings();
 
        String total = entity.getTotal();
        if (total != null) {
            stmt.bindString(1, total);
        }
 
        String msg_unread_count = entity.getMsg_unread_count();
        if (msg_unread_count != null) {
            stmt.bindString(2, msg_unread_count);
        }
 
        String last_mts = entity.getLast_mts();
        if (last_mts != null) {
            stmt.bindString(3, last_mts);
        }
 
        String is_read = entity.getIs_read();
        if (is_read != null) {
            stmt.bindString(4, is_read);
        }
 
        // type is bound without a null check, and Android's bindString throws
        // IllegalArgumentException for null, so every entity written here needs a type.
        stmt.bindString(5, entity.getType());
 
        String who_like_me = entity.getWho_like_me();
        if (who_like_me != null) {
            stmt.bindString(6, who_like_me);
        }
 
        String lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindString(7, lasttime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the key column is NOT NULL; e.g. the row stored with
        // type "3" yields "3".
        return cursor.getString(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public ReadState readEntity(Cursor cursor, int offset) {
        // Arguments reach the constructor by position, so cursor columns 0 to 6 must line up with
        // total, msg_unread_count, last_mts, is_read, type, who_like_me and lasttime.
        ReadState entity = new ReadState(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // total
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msg_unread_count
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // last_mts
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // is_read
            cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // who_like_me
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // lasttime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReadState entity, int offset) {
        entity.setTotal(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMsg_unread_count(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLast_mts(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_read(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getString(offset + 4));
        entity.setWho_like_me(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLasttime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ReadState entity, long rowId) {
        // The key is the type already on the entity, so the rowid argument is not used.
        return entity.getType();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ReadState entity) {
        if(entity != null) {
            return entity.getType();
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
