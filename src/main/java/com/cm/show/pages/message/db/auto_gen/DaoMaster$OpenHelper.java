/*
 * Opens the message database at DaoMaster's schema version, and when SQLiteOpenHelper finds no
 * database yet it builds every table through DaoMaster. Subclasses must still supply onUpgrade.
 */
package com.cm.show.pages.message.db.auto_gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DaoMaster$OpenHelper extends SQLiteOpenHelper
{

    public DaoMaster$OpenHelper(Context context, String name)
    {
        // A null cursor factory means default cursors are used.
        super(context, name, null, DaoMaster.SCHEMA_VERSION);
    }

    @Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("greenDAO", "Creating tables for schema version "
				+ DaoMaster.SCHEMA_VERSION);
		DaoMaster.createAllTables(db);
	}
}
