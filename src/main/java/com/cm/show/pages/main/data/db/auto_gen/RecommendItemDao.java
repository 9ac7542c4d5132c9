/*
 * Maps RecommendItem objects to and from the RECOMMEND_ITEM table through greenDAO, keyed by the
 * text column OPENID. Writes go through bindValues, reads go through readEntity and readKey, and
 * createTable and dropTable manage the schema. The eleven TEXT columns keep one order across four
 * places: Properties, createTable, the bind indexes (ordinal plus one) and the cursor offsets.
 * Adding or moving a column means changing each of these together.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "RECOMMEND_ITEM"; the key is the recommended user's openid.
*/
public class RecommendItemDao extends AbstractDao<RecommendItem, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "RECOMMEND_ITEM";

    /**
     * Properties of entity RecommendItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property us = new Property(0, String.class, "us", false, "US");
        public final static Property icon = new Property(1, String.class, "icon", false, "ICON");
        /**
         * The primary key property: openid, ordinal 2, so it is the third column and binds at
         * index 3.
         */
        public final static Property openid = new Property(2, String.class, "openid", true, "OPENID");
        public final static Property gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property lat = new Property(4, String.class, "lat", false, "LAT");
        public final static Property log = new Property(5, String.class, "log", false, "LOG");
        public final static Property picResid = new Property(6, String.class, "pic_resid", false, "PIC_RESID");
        public final static Property picStaticPicUrl = new Property(7, String.class, "pic_static_pic_url", false, "PIC_STATIC_PIC_URL");
        public final static Property favored = new Property(8, String.class, "favored", false, "FAVORED");
        public final static Property relation = new Property(9, String.class, "relation", false, "RELATION");
        public final static Property cpack = new Property(10, String.class, "cpack", false, "CPACK");
    };

    public RecommendItemDao(DaoConfig config) {
        super(config);
    }

    public RecommendItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this on an existing table makes SQLite fail; with true
        // it does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OPENID is the primary key, so there is one row per openid; a plain insert of an openid
        // already stored violates the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'RECOMMEND_ITEM' (" +
                "'US' TEXT," + // 0: us
                "'ICON' TEXT," + // 1: icon
                "'OPENID' TEXT PRIMARY KEY," + // 2: openid
                "'GENDER' TEXT," + // 3: gender
                "'LAT' TEXT," + // 4: lat
                "'LOG' TEXT," + // 5: log
                "'PIC_RESID' TEXT," + // 6: pic_resid
                "'PIC_STATIC_PIC_URL' TEXT," + // 7: pic_static_pic_url
                "'FAVORED' TEXT," + // 8: favored
                "'RELATION' TEXT," + // 9: relation
                "'CPACK' TEXT);"); // 10: cpack
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes every stored recommendation; with ifExists false a missing table makes the
        // statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECOMMEND_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecommendItem entity) {
        // Clears the previous bindings first: null fields are skipped below and would otherwise
        // keep a value bound for an earlier entity.
        stmt.clearBindings();
 
        String us = entity.getUs();
        if (us != null) {
            stmt.bindString(1, us);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(2, icon);
        }
 
        // openid binds at 3 (ordinal 2); a null openid leaves the key column NULL.
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(3, openid);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(5, lat);
        }
 
        String log = entity.getLog();
        if (log != null) {
            stmt.bindString(6, log);
        }
 
        // pic_resid and pic_static_pic_url bind at 7 and 8, one above their ordinals 6 and 7.
        String pic_resid = entity.getPic_resid();
        if (pic_resid != null) {
            stmt.bindString(7, pic_resid);
        }
 
        String pic_static_pic_url = entity.getPic_static_pic_url();
        if (pic_static_pic_url != null) {
            stmt.bindString(8, pic_static_pic_url);
        }
 
        String favored = entity.getFavored();
        if (favored != null) {
            stmt.bindString(9, favored);
        }
 
        String relation = entity.getRelation();
        if (relation != null) {
            stmt.bindString(10, relation);
        }
 
        String cpack = entity.getCpack();
        if (cpack != null) {
            stmt.bindString(11, cpack);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 2, OPENID; with offset 0 that is the third column.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public RecommendItem readEntity(Cursor cursor, int offset) {
        // Creates the entity from the 11 columns in ordinal order; NULL columns give null fields.
        RecommendItem entity = new RecommendItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // us
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // icon
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // openid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gender
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lat
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // log
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pic_resid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic_static_pic_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // favored
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // relation
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // cpack
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecommendItem entity, int offset) {
        // Overwrites every field of an existing entity from the row, for greenDAO's refresh of an
        // object already loaded.
        entity.setUs(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpenid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLog(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPic_resid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic_static_pic_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFavored(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRelation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCpack(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RecommendItem entity, long rowId) {
        // The key is the openid text, so the rowId from SQLite plays no part.
        return entity.getOpenid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(RecommendItem entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getOpenid();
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
