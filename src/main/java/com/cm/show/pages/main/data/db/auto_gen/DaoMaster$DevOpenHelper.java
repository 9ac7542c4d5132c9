/*
 * When the stored schema is older than the helper's version, drops every table and recreates them
 * through onCreate. All stored data is discarded rather than migrated, and the change is logged
 * under the greenDAO tag.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper
{
    public DaoMaster$DevOpenHelper(Context context, String name)
    {
        super(context, name);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.i(
            "greenDAO",
            "Upgrading schema from version " + oldVersion + " to " + newVersion
                            + " by dropping all tables");
        DaoMaster.dropAllTables(db);
        onCreate(db);
    }
}
