/*
 * Binds SQLiteOpenHelper to schema version 33 with the default cursor factory. When the database
 * file is new, it creates every table through DaoMaster.createAllTables.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper
{
    public DaoMaster$OpenHelper(Context context, String name)
    {
        super(context, name, null, 33);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.i("greenDAO", "Creating tables for schema version 33");
        DaoMaster.createAllTables(db);
    }
}
