/*
 * Base SQLiteOpenHelper that opens the named database at DaoMaster.SCHEMA_VERSION with the default
 * cursor factory (null). On first creation it logs the version and builds every table through
 * DaoMaster.createAllTables.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper {
    public DaoMaster$OpenHelper(Context context, String name) {
        super(context, name, null, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db);
    }
}
