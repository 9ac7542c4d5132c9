/*
 * Describes each column of the SHINE_REC table for greenDAO: every Property holds an ordinal, a
 * Java type, a property name, a primary-key flag and a column name. Ordinals 0 to 21 match three
 * other places in ShineRecDao: the column order in createTable, the 1-based bind indexes in
 * bindValues (ordinal plus one) and the cursor offsets in readEntity. Adding or reordering a
 * column therefore means changing all four together. Only resid is marked as the primary key.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import de.greenrobot.dao.Property;

public class ShineRecDao$Properties {
        public final static Property resid = new Property(0, String.class, "resid", true, "RESID");
        public final static Property picUrl = new Property(1, String.class, "pic_url", false, "PIC_URL");
        public final static Property detailPicUrl = new Property(2, String.class, "detail_pic_url", false, "DETAIL_PIC_URL");
        public final static Property st = new Property(3, Long.class, "st", false, "ST");
        public final static Property desc = new Property(4, String.class, "desc", false, "DESC");
        public final static Property picH = new Property(5, Integer.class, "pic_h", false, "PIC_H");
        public final static Property picW = new Property(6, Integer.class, "pic_w", false, "PIC_W");
        public final static Property gcnt = new Property(7, Integer.class, "gcnt", false, "GCNT");
        public final static Property ccnt = new Property(8, Integer.class, "ccnt", false, "CCNT");
        public final static Property openid = new Property(9, String.class, "openid", false, "OPENID");
        public final static Property lat = new Property(10, Double.class, "lat", false, "LAT");
        public final static Property log = new Property(11, Double.class, "log", false, "LOG");
        public final static Property city = new Property(12, String.class, "city", false, "CITY");
        public final static Property staticPicUrl = new Property(13, String.class, "static_pic_url", false, "STATIC_PIC_URL");
        public final static Property us = new Property(14, String.class, "us", false, "US");
        public final static Property icon = new Property(15, String.class, "icon", false, "ICON");
        /**
         * gender and liked are Byte-typed but live in INTEGER columns; ShineRecDao reads them back
         * with getShort and a cast to byte.
         */
        public final static Property gender = new Property(16, Byte.class, "gender", false, "GENDER");
        public final static Property maxst = new Property(17, Long.class, "maxst", false, "MAXST");
        public final static Property liked = new Property(18, Byte.class, "liked", false, "LIKED");
        public final static Property cpack = new Property(19, String.class, "cpack", false, "CPACK");
        /**
         * read_flag is Boolean but is stored by bindValues as INTEGER 1 or 0.
         */
        public final static Property readFlag = new Property(20, Boolean.class, "read_flag", false, "READ_FLAG");
        public final static Property responseTime = new Property(21, Long.class, "response_time", false, "RESPONSE_TIME");
}
