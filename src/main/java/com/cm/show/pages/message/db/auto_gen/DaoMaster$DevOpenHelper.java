/*
 * Supplies the upgrade step that SQLiteOpenHelper leaves open. It hands the helper, the open
 * database and the stored old version to MessageDBUpdateHelper, and table creation comes from the
 * parent helper.
 */
package com.cm.show.pages.message.db.auto_gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cm.show.pages.message.db.MessageDBUpdateHelper;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper
{

    public DaoMaster$DevOpenHelper(Context context, String name)
    {
        super(context, name);
    }

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MessageDBUpdateHelper.upgrade(this, db, oldVersion);
	}
}
