/*
 * Maps ShineMessage objects to rows of the SHINE_MESSAGE table for greenDAO's AbstractDao, which
 * calls these methods when it inserts, updates and loads. Properties, the CREATE TABLE text,
 * bindValues and both readEntity methods share one column order, 0 for _id up to 11 for relation,
 * so a column moved in one place must move in all of them. The key is the Long id, which SQLite
 * fills in on insert.
 */
package com.cm.show.pages.message.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHINE_MESSAGE".
 */
public class ShineMessageDao extends AbstractDao<ShineMessage, Long> {

    public static final String TABLENAME = "SHINE_MESSAGE";

    /**
     * Properties of entity ShineMessage, in column order; the ordinal is the cursor offset and one less than
     * the bind index.
     */
    public static class Properties {
        /**
         * Its column is _id, not ID; MessageDataManager orders by it newest first and pages with
         * Id.lt(id).
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg_id = new Property(1, String.class, "msg_id", false, "MSG_ID");
        public final static Property Msg_send_mts = new Property(2, String.class, "msg_send_mts", false, "MSG_SEND_MTS");
        public final static Property Msg_type = new Property(3, String.class, "msg_type", false, "MSG_TYPE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * MessageDataManager filters a peer's messages and deletes them through this property.
         */
        public final static Property Openid = new Property(7, String.class, "openid", false, "OPENID");
        public final static Property Nickname = new Property(8, String.class, "nickname", false, "NICKNAME");
        public final static Property Icon = new Property(9, String.class, "icon", false, "ICON");
        public final static Property Gender = new Property(10, String.class, "gender", false, "GENDER");
        public final static Property Relation = new Property(11, String.class, "relation", false, "RELATION");
    };

    public ShineMessageDao(DaoConfig config) {
        super(config);
    }

    public ShineMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every value column is TEXT, matching the String fields; _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so SQLite never hands out the id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "'SHINE_MESSAGE' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "'MSG_ID' TEXT," + // 1: msg_id
                "'MSG_SEND_MTS' TEXT," + // 2: msg_send_mts
                "'MSG_TYPE' TEXT," + // 3: msg_type
                "'TYPE' TEXT," + // 4: type
                "'STATUS' TEXT," + // 5: status
                "'CONTENT' TEXT," + // 6: content
                "'OPENID' TEXT," + // 7: openid
                "'NICKNAME' TEXT," + // 8: nickname
                "'ICON' TEXT," + // 9: icon
                "'GENDER' TEXT," + // 10: gender
                "'RELATION' TEXT);"); // 11: relation
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHINE_MESSAGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShineMessage entity) {
        // The statement is reused between rows and null fields are skipped below, so without
        // clearing, a null field would keep the previous entity's value; after the clear every
        // skipped index binds as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 at NULL and SQLite assigns the next id; a set id is written as
        // given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(2, msg_id);
        }

        String msg_send_mts = entity.getMsg_send_mts();
        if (msg_send_mts != null) {
            stmt.bindString(3, msg_send_mts);
        }

        String msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindString(4, msg_type);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(8, openid);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(9, nickname);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(10, icon);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(11, gender);
        }

        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(12, relation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 3 the key comes
        // from column 3, and relation, in readEntity, from column 14.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ShineMessage readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity, turning SQL NULL into Java null for each column, so a NULL id
        // comes back as null rather than the 0 that Cursor.getLong would return.
        ShineMessage entity = new ShineMessage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShineMessage entity, int offset) {
        // Refills an existing entity in place with the same column mapping, overwriting every
        // field, including those that are NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsg_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsg_send_mts(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOpenid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNickname(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setGender(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRelation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected Long updateKeyAfterInsert(ShineMessage entity, long rowId) {
        // Copies the new row id into the entity after an insert; because _id is an INTEGER PRIMARY
        // KEY it is the SQLite rowid, so the two values are the same.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ShineMessage entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh existing ShineMessage objects.
        return true;
    }

}
