package com.cm.show.pages.message.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cm.show.pages.message.db.auto_gen.DaoMaster;
import com.cm.show.pages.message.db.auto_gen.DaoMaster$DevOpenHelper;
import com.cm.show.pages.message.db.auto_gen.ShineMessageDao;
import com.cm.show.pages.message.db.auto_gen.ShineSessionDao;

import de.greenrobot.dao.Property;

import java.util.HashSet;

/**
 * Brings a message database of an older schema up to DaoMaster.SCHEMA_VERSION, keeping its rows:
 * a missing table is created and a missing column is added to the table that lacks it.
 */
public class MessageDBUpdateHelper {

    public static void upgrade(DaoMaster$DevOpenHelper helper, SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= DaoMaster.SCHEMA_VERSION) {
            return;
        }
        // Creates what is absent; tables already there are left as they are.
        DaoMaster.createAllTables(db);
        addMissingColumns(db, ShineSessionDao.TABLENAME, ShineSessionDao.Properties.class);
        addMissingColumns(db, ShineMessageDao.TABLENAME, ShineMessageDao.Properties.class);
    }

    private static void addMissingColumns(SQLiteDatabase db, String table, Class<?> properties) {
        HashSet<String> columns = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + table + "')", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toUpperCase());
            }
        } finally {
            cursor.close();
        }
        for (java.lang.reflect.Field field : properties.getFields()) {
            try {
                Property property = (Property) field.get(null);
                if (!property.primaryKey && !columns.contains(property.columnName.toUpperCase())) {
                    db.execSQL("ALTER TABLE '" + table + "' ADD COLUMN '" + property.columnName + "' TEXT");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
