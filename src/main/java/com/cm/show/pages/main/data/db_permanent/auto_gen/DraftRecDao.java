/*
 * Maps DraftRec objects to the DRAFT_REC table through greenDAO's AbstractDao. It creates and
 * drops the table and binds entity fields to insert and update statements. It reads rows back from
 * cursors and uses path as the string key. Column order is shared by createTable, bindValues and
 * both readEntity methods. bindValues binds the columns in that order from index 1. The readers
 * read them from offset onward, so a column added in one place must be added in all of them and in
 * DraftRecDao$Properties.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DRAFT_REC".
 */
public class DraftRecDao extends AbstractDao<DraftRec, String> {

    /**
     * Also used by MainPermanentDBUpdateHelper when it adds columns.
     */
    public static final String TABLENAME = "DRAFT_REC";


    public DraftRecDao(DaoConfig config) {
        super(config);
    }

    public DraftRecDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds silently when the table exists; the
        // migration step for version 1 relies on the same form for SHINE_REC.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DRAFT_REC' (" + //
                "'PATH' TEXT PRIMARY KEY NOT NULL ," + // 0: path
                "'DESC' TEXT," + // 1: desc
                "'DATE' INTEGER," + // 2: date
                "'SHARE' INTEGER," + // 3: share
                "'FILTER_NAME' TEXT," + // 4: filter_name
                "'FILTER_TYPE' TEXT," + // 5: filter_type
                "'STICKERID' TEXT);"); // 6: stickerid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRAFT_REC'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DraftRec entity) {
        // Statements are reused between entities. Without clearing, a null field would keep the
        // value bound for the previous entity instead of being stored as NULL.
        stmt.clearBindings();

        String path = entity.getPath();
        if (path != null) {
            // Bind indexes are 1-based and follow table column order, so path is 1 and stickerid
            // is 7.
            stmt.bindString(1, path);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date);
        }

        Integer share = entity.getShare();
        if (share != null) {
            stmt.bindLong(4, share);
        }

        String filter_name = entity.getFilter_name();
        if (filter_name != null) {
            stmt.bindString(5, filter_name);
        }

        String filter_type = entity.getFilter_type();
        if (filter_type != null) {
            stmt.bindString(6, filter_type);
        }

        String stickerid = entity.getStickerid();
        if (stickerid != null) {
            stmt.bindString(7, stickerid);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, so the key is the first column
        // of that block.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DraftRec readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field rather than 0 or an empty string. For example, a row
        // with a NULL DATE yields date null, which compareTo then treats as 0.
        DraftRec entity = new DraftRec( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // path
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // date
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // share
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filter_name
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // filter_type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // stickerid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DraftRec entity, int offset) {
        // Fills an existing object in place, in the same column order as the constructor form
        // above.
        entity.setPath(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setShare(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFilter_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFilter_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStickerid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(DraftRec entity, long rowId) {
        // rowId is ignored because the key is the path text, which the entity already carries.
        return entity.getPath();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(DraftRec entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getPath();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Allows the base class to refresh an existing object from a cursor through the in-place
        // readEntity.
        return true;
    }

}
