/*
 * Maps FavorItem objects to and from the FAVOR_ITEM SQLite table through greenDAO's AbstractDao,
 * keyed by the text column RESID. createTable and dropTable manage the schema. On writes greenDAO
 * calls bindValues to copy the 19 text fields into a statement, and on reads readEntity and
 * readKey pull them back from a cursor. Four things follow one order: the Property ordinals, the
 * column order in createTable, the bind indexes (ordinal plus one) and the cursor offsets, so
 * adding or moving a column means changing all four. Every column is TEXT, so counts and
 * coordinates are kept as strings.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAVOR_ITEM"; the key is the resource id (resid).
*/
public class FavorItemDao extends AbstractDao<FavorItem, String> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FAVOR_ITEM";

    /**
     * Properties of entity FavorItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key,
         * and its column name; the ordinal is the column's position in createTable and its offset
         * in the cursor reads below.
         */
        public final static Property picUrl = new Property(0, String.class, "pic_url", false, "PIC_URL");
        public final static Property detailPicUrl = new Property(1, String.class, "detail_pic_url", false, "DETAIL_PIC_URL");
        public final static Property st = new Property(2, String.class, "st", false, "ST");
        public final static Property desc = new Property(3, String.class, "desc", false, "DESC");
        /**
         * The only property flagged as primary key, matching RESID TEXT PRIMARY KEY in createTable
         * and the String key type of this DAO.
         */
        public final static Property resid = new Property(4, String.class, "resid", true, "RESID");
        public final static Property gcnt = new Property(5, String.class, "gcnt", false, "GCNT");
        public final static Property ccnt = new Property(6, String.class, "ccnt", false, "CCNT");
        public final static Property showStatus = new Property(7, String.class, "show_status", false, "SHOW_STATUS");
        public final static Property openid = new Property(8, String.class, "openid", false, "OPENID");
        public final static Property lat = new Property(9, String.class, "lat", false, "LAT");
        public final static Property log = new Property(10, String.class, "log", false, "LOG");
        public final static Property country = new Property(11, String.class, "country", false, "COUNTRY");
        public final static Property staticPicUrl = new Property(12, String.class, "static_pic_url", false, "STATIC_PIC_URL");
        public final static Property us = new Property(13, String.class, "us", false, "US");
        public final static Property icon = new Property(14, String.class, "icon", false, "ICON");
        public final static Property gender = new Property(15, String.class, "gender", false, "GENDER");
        public final static Property liked = new Property(16, String.class, "liked", false, "LIKED");
        public final static Property dynamicPicUrl = new Property(17, String.class, "dynamic_pic_url", false, "DYNAMIC_PIC_URL");
        public final static Property city = new Property(18, String.class, "city", false, "CITY");
    };

    public FavorItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form ties the DAO to a DaoSession, the greenDAO object that holds the DAOs and their
     * identity cache.
     */
    public FavorItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing; with false,
        // SQLite fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column names are quoted, which lets DESC, an SQL keyword, serve as a column name; RESID
        // is the primary key, so a plain insert of a resid already stored violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'FAVOR_ITEM' (" +
                "'PIC_URL' TEXT," + // 0: pic_url
                "'DETAIL_PIC_URL' TEXT," + // 1: detail_pic_url
                "'ST' TEXT," + // 2: st
                "'DESC' TEXT," + // 3: desc
                "'RESID' TEXT PRIMARY KEY," + // 4: resid
                "'GCNT' TEXT," + // 5: gcnt
                "'CCNT' TEXT," + // 6: ccnt
                "'SHOW_STATUS' TEXT," + // 7: show_status
                "'OPENID' TEXT," + // 8: openid
                "'LAT' TEXT," + // 9: lat
                "'LOG' TEXT," + // 10: log
                "'COUNTRY' TEXT," + // 11: country
                "'STATIC_PIC_URL' TEXT," + // 12: static_pic_url
                "'US' TEXT," + // 13: us
                "'ICON' TEXT," + // 14: icon
                "'GENDER' TEXT," + // 15: gender
                "'LIKED' TEXT," + // 16: liked
                "'DYNAMIC_PIC_URL' TEXT," + // 17: dynamic_pic_url
                "'CITY' TEXT);"); // 18: city
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes every stored favor item; with ifExists false the statement fails if the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVOR_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FavorItem entity) {
        // greenDAO reuses the statement for each entity, and the null fields below are skipped
        // rather than bound, so clearing first makes a skipped field NULL instead of the value
        // bound for the previous entity.
        stmt.clearBindings();
 
        // SQLiteStatement bind indexes are one-based, one above the Property ordinal: pic_url,
        // ordinal 0, binds at 1.
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(1, pic_url);
        }
 
        String detail_pic_url = entity.getDetail_pic_url();
        if (detail_pic_url != null) {
            stmt.bindString(2, detail_pic_url);
        }
 
        String st = entity.getSt();
        if (st != null) {
            stmt.bindString(3, st);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        // resid binds at 5 (ordinal 4); when it is null the key column is left NULL, and getKey
        // also returns null for this entity.
        String resid = entity.getResid();
        if (resid != null) {
            stmt.bindString(5, resid);
        }
 
        String gcnt = entity.getGcnt();
        if (gcnt != null) {
            stmt.bindString(6, gcnt);
        }
 
        String ccnt = entity.getCcnt();
        if (ccnt != null) {
            stmt.bindString(7, ccnt);
        }
 
        String show_status = entity.getShow_status();
        if (show_status != null) {
            stmt.bindString(8, show_status);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(9, openid);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(10, lat);
        }
 
        String log = entity.getLog();
        if (log != null) {
            stmt.bindString(11, log);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(12, country);
        }
 
        String static_pic_url = entity.getStatic_pic_url();
        if (static_pic_url != null) {
            stmt.bindString(13, static_pic_url);
        }
 
        String us = entity.getUs();
        if (us != null) {
            stmt.bindString(14, us);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(15, icon);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
 
        String liked = entity.getLiked();
        if (liked != null) {
            stmt.bindString(17, liked);
        }
 
        // dynamic_pic_url and city take the last two indexes, 18 and 19, matching ordinals 17 and
        // 18.
        String dynamic_pic_url = entity.getDynamic_pic_url();
        if (dynamic_pic_url != null) {
            stmt.bindString(18, dynamic_pic_url);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(19, city);
        }
    }

    /**
     * Reads only the key column, RESID at ordinal 4. offset is where this table's columns start in
     * the cursor: with offset 0 the key is column 4, and with offset 10 (after another table's ten
     * columns) it is column 14.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    /** @inheritdoc */
    @Override
    public FavorItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity and passes all 19 columns to the constructor in ordinal order; each
        // NULL column becomes a null field, not an empty string.
        FavorItem entity = new FavorItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pic_url
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // detail_pic_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // st
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // resid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gcnt
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ccnt
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // show_status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // openid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // log
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // country
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // static_pic_url
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // us
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // icon
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // gender
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // liked
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // dynamic_pic_url
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // city
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavorItem entity, int offset) {
        // Fills an existing entity in place from the same columns, for greenDAO refreshing an
        // object it already holds; this is allowed because isEntityUpdateable returns true.
        entity.setPic_url(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDetail_pic_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSt(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setResid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGcnt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCcnt(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShow_status(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOpenid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLog(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCountry(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatic_pic_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUs(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIcon(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLiked(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDynamic_pic_url(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCity(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FavorItem entity, long rowId) {
        // The key is the resid text, not SQLite's rowId, so the key after insert is the entity's
        // own resid and rowId is ignored.
        return entity.getResid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(FavorItem entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getResid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Lets greenDAO update and refresh FavorItem objects it has already loaded.
        return true;
    }

}
