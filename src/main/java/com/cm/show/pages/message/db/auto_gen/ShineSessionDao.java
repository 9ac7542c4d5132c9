/*
 * Maps ShineSession objects, one per peer, to rows of the SHINE_SESSION table for greenDAO's
 * AbstractDao. Unlike the message table, the key is the peer's openid, a String the caller
 * supplies, so no id is generated, and writing with insertOrReplace, as
 * MessageDataManager.saveSession does, replaces the row already stored for that openid. All 17
 * columns are TEXT, counts and times included, and Properties, the CREATE TABLE text, bindValues
 * and both readEntity methods share one column order, from 0 for openid to 16 for address.
 */
package com.cm.show.pages.message.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SHINE_SESSION".
 */
public class ShineSessionDao extends AbstractDao<ShineSession, String> {

    public static final String TABLENAME = "SHINE_SESSION";

    /**
     * Properties of entity ShineSession, in column order; the ordinal is the cursor offset and one less than
     * the bind index.
     */
    public static class Properties {
        /**
         * The only key property (the true flag); getSession, saveSession and deleteSession in
         * MessageDataManager all go through it.
         */
        public final static Property Openid = new Property(0, String.class, "openid", true, "OPENID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        /**
         * A count kept as text; code doing arithmetic on it has to parse it, and a null or
         * non-numeric value reaches the caller unchanged.
         */
        public final static Property Unread_count = new Property(4, String.class, "unread_count", false, "UNREAD_COUNT");
        public final static Property Last_content = new Property(5, String.class, "last_content", false, "LAST_CONTENT");
        public final static Property Msg_id = new Property(6, String.class, "msg_id", false, "MSG_ID");
        /**
         * Stored as text, so sorting the raw column compares characters and "9" would come before
         * "10" in a descending sort; MessageDataManager.getSessions therefore orders by
         * CAST(LAST_MTS AS INTEGER) DESC, which puts 10 ahead of 9.
         */
        public final static Property Last_mts = new Property(7, String.class, "last_mts", false, "LAST_MTS");
        public final static Property Msg_type = new Property(8, String.class, "msg_type", false, "MSG_TYPE");
        public final static Property Birthday = new Property(9, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Relation = new Property(10, String.class, "relation", false, "RELATION");
        public final static Property Tips_favor = new Property(11, String.class, "tips_favor", false, "TIPS_FAVOR");
        public final static Property Pic_count = new Property(12, String.class, "pic_count", false, "PIC_COUNT");
        public final static Property Tag_json = new Property(13, String.class, "tag_json", false, "TAG_JSON");
        public final static Property Tag_type = new Property(14, String.class, "tag_type", false, "TAG_TYPE");
        public final static Property My_send = new Property(15, String.class, "my_send", false, "MY_SEND");
        public final static Property Address = new Property(16, String.class, "address", false, "ADDRESS");
    };

    public ShineSessionDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form also hands AbstractDao the DaoSession that created the DAO.
     */
    public ShineSessionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is, so the call can run on a
        // database that already holds it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // OPENID is TEXT PRIMARY KEY NOT NULL, so SQLite rejects a row without one and keeps at
        // most one row per openid.
        db.execSQL("CREATE TABLE " + constraint + "'SHINE_SESSION' (" +
                "'OPENID' TEXT PRIMARY KEY NOT NULL," + // 0: openid
                "'NICKNAME' TEXT," + // 1: nickname
                "'ICON' TEXT," + // 2: icon
                "'GENDER' TEXT," + // 3: gender
                "'UNREAD_COUNT' TEXT," + // 4: unread_count
                "'LAST_CONTENT' TEXT," + // 5: last_content
                "'MSG_ID' TEXT," + // 6: msg_id
                "'LAST_MTS' TEXT," + // 7: last_mts
                "'MSG_TYPE' TEXT," + // 8: msg_type
                "'BIRTHDAY' TEXT," + // 9: birthday
                "'RELATION' TEXT," + // 10: relation
                "'TIPS_FAVOR' TEXT," + // 11: tips_favor
                "'PIC_COUNT' TEXT," + // 12: pic_count
                "'TAG_JSON' TEXT," + // 13: tag_json
                "'TAG_TYPE' TEXT," + // 14: tag_type
                "'MY_SEND' TEXT," + // 15: my_send
                "'ADDRESS' TEXT);"); // 16: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHINE_SESSION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShineSession entity) {
        // Clearing is needed because the statement is reused and null fields below are skipped;
        // without it a null nickname, say, would keep the previous session's nickname.
        stmt.clearBindings();

        // The key is NOT NULL, so a ShineSession without one cannot be written.
        stmt.bindString(1, entity.getOpenid());

        // Each optional field follows one rule: bind only when non-null, leaving the index at NULL
        // otherwise, with bind index equal to property ordinal plus one, here 1 + 1 = 2.
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }

        String unread_count = entity.getUnread_count();
        if (unread_count != null) {
            stmt.bindString(5, unread_count);
        }

        String last_content = entity.getLast_content();
        if (last_content != null) {
            stmt.bindString(6, last_content);
        }

        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(7, msg_id);
        }

        String last_mts = entity.getLast_mts();
        if (last_mts != null) {
            stmt.bindString(8, last_mts);
        }

        String msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindString(9, msg_type);
        }

        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(10, birthday);
        }

        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(11, relation);
        }

        String tips_favor = entity.getTips_favor();
        if (tips_favor != null) {
            stmt.bindString(12, tips_favor);
        }

        String pic_count = entity.getPic_count();
        if (pic_count != null) {
            stmt.bindString(13, pic_count);
        }

        String tag_json = entity.getTag_json();
        if (tag_json != null) {
            stmt.bindString(14, tag_json);
        }

        String tag_type = entity.getTag_type();
        if (tag_type != null) {
            stmt.bindString(15, tag_type);
        }

        String my_send = entity.getMy_send();
        if (my_send != null) {
            stmt.bindString(16, my_send);
        }

        // Address is the last column, so its index 17 equals the column count; a new column would
        // take index 18 and ordinal 17.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check: the column is NOT NULL, so a stored row always has a key.
        return cursor.getString(offset + 0);
    }

    @Override
    public ShineSession readEntity(Cursor cursor, int offset) {
        // Column 0 is read directly because the key cannot be NULL, while columns 1 to 16 turn SQL
        // NULL into null; all 17 values go to ShineSession's constructor in column order.
        ShineSession entity = new ShineSession(
            cursor.getString(offset + 0),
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
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14),
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ShineSession entity, int offset) {
        // Refills an existing session in place; every field is overwritten, so a field that is
        // NULL in the row becomes null even if the object held a value.
        entity.setOpenid(cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnread_count(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLast_content(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsg_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLast_mts(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMsg_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTips_favor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPic_count(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTag_json(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTag_type(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMy_send(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected String updateKeyAfterInsert(ShineSession entity, long rowId) {
        // The key is the openid, so the row id is not kept.
        return entity.getOpenid();
    }

    @Override
    public String getKey(ShineSession entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getOpenid();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh existing ShineSession objects.
        return true;
    }

}
