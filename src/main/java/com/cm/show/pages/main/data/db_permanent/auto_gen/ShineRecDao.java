/*
 * Maps ShineRec entities to rows of the SHINE_REC SQLite table through greenDAO's AbstractDao,
 * keyed by the text resid column. createTable and dropTable manage the schema. On writes greenDAO
 * calls bindValues to fill a prepared statement, and on reads it calls readKey and one of the
 * readEntity methods with a cursor offset. All of these rely on one fixed column order, resid at
 * position 0 through response_time at 21, which is the same order as ShineRecDao$Properties.
 * Nullable fields map to SQL NULL in both directions, so a null Java field comes back as null
 * after a round trip.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**Shine对象的数据库Dao，本地永久保存*/
public class ShineRecDao extends AbstractDao<ShineRec, String> { // key值类型:String

        /**
         * Table name for greenDAO; createTable and dropTable spell the same name inline in their
         * SQL, so a rename has to touch all three.
         */
        public static final String TABLENAME = "SHINE_REC";


        /**
         * Builds the DAO from a DaoConfig alone, without a session.
         */
        public ShineRecDao(DaoConfig config) {
                super(config);
        }

        /**
         * Builds the DAO as part of a DaoSession.
         */
        public ShineRecDao(DaoConfig config, DaoSession daoSession) {
                super(config, daoSession);
        }

        /** Creates the underlying database table. */
        public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
                // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so
                // running it on a database that already has the table does nothing instead of
                // failing.
                String constraint = ifNotExists? "IF NOT EXISTS ": "";
                // Only RESID is declared NOT NULL and primary key, and every other column accepts
                // NULL, which matches the null checks in bindValues; Boolean and Byte fields are
                // stored as INTEGER and Double fields as REAL.
                db.execSQL("CREATE TABLE " + constraint + "'SHINE_REC' (" + //
                        "'RESID' TEXT PRIMARY KEY NOT NULL ," + // 0: resid
                        "'PIC_URL' TEXT," + // 1: pic_url
                        "'DETAIL_PIC_URL' TEXT," + // 2: detail_pic_url
                        "'ST' INTEGER," + // 3: st
                        "'DESC' TEXT," + // 4: desc
                        "'PIC_H' INTEGER," + // 5: pic_h
                        "'PIC_W' INTEGER," + // 6: pic_w
                        "'GCNT' INTEGER," + // 7: gcnt
                        "'CCNT' INTEGER," + // 8: ccnt
                        "'OPENID' TEXT," + // 9: openid
                        "'LAT' REAL," + // 10: lat
                        "'LOG' REAL," + // 11: log
                        "'CITY' TEXT," + // 12: city
                        "'STATIC_PIC_URL' TEXT," + // 13: static_pic_url
                        "'US' TEXT," + // 14: us
                        "'ICON' TEXT," + // 15: icon
                        "'GENDER' INTEGER," + // 16: gender
                        "'MAXST' INTEGER," + // 17: maxst
                        "'LIKED' INTEGER," + // 18: liked
                        "'CPACK' TEXT," + // 19: cpack
                        "'READ_FLAG' INTEGER," + // 20: read_flag
                        "'RESPONSE_TIME' INTEGER);"); // 21: response_time
        }

        /** Drops the underlying database table. */
        public static void dropTable(SQLiteDatabase db, boolean ifExists) {
                // With ifExists false, dropping a table that is not there makes execSQL fail; with
                // true it is a no-op.
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SHINE_REC'";
                db.execSQL(sql);
        }

        /**@inheritdoc*/
        @Override
        protected void bindValues(SQLiteStatement stmt, ShineRec entity) {
                // Clearing first is needed because the statement is reused across entities: a
                // field skipped below for being null must end up as NULL rather than keep the
                // previous entity's value.
                stmt.clearBindings();
        
                // The entity must have a non-null resid, since it is bound without a check into a
                // NOT NULL column; each bind index is the property ordinal plus one, because
                // SQLite bind indexes start at 1.
                stmt.bindString(1, entity.getResid());
         
                String pic_url = entity.getPic_url();
                if (pic_url != null) {
                        stmt.bindString(2, pic_url);
                }
         
                String detail_pic_url = entity.getDetail_pic_url();
                if (detail_pic_url != null) {
                        stmt.bindString(3, detail_pic_url);
                }
         
                Long st = entity.getSt();
                if (st != null) {
                        stmt.bindLong(4, st);
                }
         
                String desc = entity.getDesc();
                if (desc != null) {
                        stmt.bindString(5, desc);
                }
         
                // Integer fields are widened to long for bindLong, and SQLite INTEGER keeps the
                // value unchanged.
                Integer pic_h = entity.getPic_h();
                if (pic_h != null) {
                        stmt.bindLong(6, pic_h);
                }
         
                Integer pic_w = entity.getPic_w();
                if (pic_w != null) {
                        stmt.bindLong(7, pic_w);
                }
         
                Integer gcnt = entity.getGcnt();
                if (gcnt != null) {
                        stmt.bindLong(8, gcnt);
                }
         
                Integer ccnt = entity.getCcnt();
                if (ccnt != null) {
                        stmt.bindLong(9, ccnt);
                }
         
                String openid = entity.getOpenid();
                if (openid != null) {
                        stmt.bindString(10, openid);
                }
         
                // The coordinates go through bindDouble into the REAL columns LAT and LOG.
                Double lat = entity.getLat();
                if (lat != null) {
                        stmt.bindDouble(11, lat);
                }
         
                Double log = entity.getLog();
                if (log != null) {
                        stmt.bindDouble(12, log);
                }
         
                String city = entity.getCity();
                if (city != null) {
                        stmt.bindString(13, city);
                }
         
                String static_pic_url = entity.getStatic_pic_url();
                if (static_pic_url != null) {
                        stmt.bindString(14, static_pic_url);
                }
         
                String us = entity.getUs();
                if (us != null) {
                        stmt.bindString(15, us);
                }
         
                String icon = entity.getIcon();
                if (icon != null) {
                        stmt.bindString(16, icon);
                }
         
                // The Byte is widened to long, so a byte 1 is bound as 1L; readEntity narrows it
                // back with (byte) getShort.
                Byte gender = entity.getGender();
                if (gender != null) {
                        stmt.bindLong(17, gender);
                }
         
                Long maxst = entity.getMaxst();
                if (maxst != null) {
                        stmt.bindLong(18, maxst);
                }
         
                Byte liked = entity.getLiked();
                if (liked != null) {
                        stmt.bindLong(19, liked);
                }
         
                String cpack = entity.getCpack();
                if (cpack != null) {
                        stmt.bindString(20, cpack);
                }
         
                Boolean read_flag = entity.getRead_flag();
                if (read_flag != null) {
                        // true is stored as 1 and false as 0; readEntity maps any non-zero value
                        // back to true.
                        stmt.bindLong(21, read_flag ? 1l : 0l);
                }
         
                Long response_time = entity.getResponse_time();
                if (response_time != null) {
                        stmt.bindLong(22, response_time);
                }
        }

        /**@inheritdoc*/
        @Override
        public String readKey(Cursor cursor, int offset) {
                // The key is the resid text in the first column of the row window that starts at
                // offset.
                return cursor.getString(offset + 0);
        }    

        /**@inheritdoc*/
        @Override
        public ShineRec readEntity(Cursor cursor, int offset) {
                // Builds a new entity through the constructor, whose argument order must follow
                // the column order. Each nullable column is checked with isNull first, because a
                // numeric getter can return 0 for a NULL column and the null would be lost.
                ShineRec entity = new ShineRec( //
                        cursor.getString(offset + 0), // resid
                        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic_url
                        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // detail_pic_url
                        cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // st
                        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // desc
                        cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // pic_h
                        cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // pic_w
                        cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // gcnt
                        cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ccnt
                        cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // openid
                        cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // lat
                        cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // log
                        cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // city
                        cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // static_pic_url
                        cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // us
                        cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // icon
                        cursor.isNull(offset + 16) ? null : (byte) cursor.getShort(offset + 16), // gender
                        cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // maxst
                        cursor.isNull(offset + 18) ? null : (byte) cursor.getShort(offset + 18), // liked
                        cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // cpack
                        cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // read_flag
                        cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // response_time
                );
                return entity;
        }
         
        /**@inheritdoc*/
        @Override
        public void readEntity(Cursor cursor, ShineRec entity, int offset) {
                // Fills an existing entity in place, using the same column-to-field mapping as the
                // constructor form above; the two have to change together whenever a column
                // changes.
                entity.setResid(cursor.getString(offset + 0));
                entity.setPic_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                entity.setDetail_pic_url(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                entity.setSt(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
                entity.setDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
                entity.setPic_h(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
                entity.setPic_w(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
                entity.setGcnt(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
                entity.setCcnt(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
                entity.setOpenid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
                entity.setLat(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
                entity.setLog(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
                entity.setCity(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
                entity.setStatic_pic_url(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
                entity.setUs(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
                entity.setIcon(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
                entity.setGender(cursor.isNull(offset + 16) ? null : (byte) cursor.getShort(offset + 16));
                entity.setMaxst(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
                entity.setLiked(cursor.isNull(offset + 18) ? null : (byte) cursor.getShort(offset + 18));
                entity.setCpack(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
                entity.setRead_flag(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
                entity.setResponse_time(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        }

        /**@inheritdoc*/
        @Override
        protected String updateKeyAfterInsert(ShineRec entity, long rowId) {
                // The key is the text resid, not the SQLite rowid, so rowId is ignored and the key
                // already on the entity is returned.
                return entity.getResid();
        }
        
        /**@inheritdoc*/
        @Override
        public String getKey(ShineRec entity) {
                // A null entity gives a null key instead of a NullPointerException.
                if(entity != null) {
                        return entity.getResid();
                } else {
                        return null;
                }
        }

        /**@inheritdoc*/
        @Override    
        protected boolean isEntityUpdateable() {
                // Tells greenDAO that ShineRec entities may be updated in place.
                return true;
        }
    
}
