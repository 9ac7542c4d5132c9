/*
 * Concrete open helper that sends every SQLite upgrade to MainPermanentDBUpdateHelper. It passes
 * itself so the full-rebuild path can call onCreate after dropping the tables.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cm.show.pages.main.data.db_permanent.MainPermanentDBUpdateHelper;

public class DaoMaster$DevOpenHelper extends DaoMaster$OpenHelper {
    public DaoMaster$DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // newVersion is not used; the migration always runs up to the current schema from
        // oldVersion.
        MainPermanentDBUpdateHelper.migrateDatabase(this, db, oldVersion);
    }
}
