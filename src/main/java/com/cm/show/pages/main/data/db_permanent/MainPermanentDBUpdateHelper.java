/*
 * Upgrades the permanent database from an older stored schema version to the current
 * DaoMaster.SCHEMA_VERSION, and is called from the dev open helper's onUpgrade. Version 0 is
 * rebuilt from scratch. Versions 1 to 4 fall through a chain of steps: create the ShineRec table,
 * then add the filter name, filter type and sticker id columns to DRAFT_REC. For example,
 * oldVersion 3 runs only the last two column additions.
 */
package com.cm.show.pages.main.data.db_permanent;

import android.database.sqlite.SQLiteDatabase;

import com.cm.show.pages.main.data.db_permanent.auto_gen.DaoMaster;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DaoMaster$DevOpenHelper;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRecDao;
import com.cm.show.pages.main.data.db_permanent.auto_gen.DraftRecDao$Properties;
import com.cm.show.pages.main.data.db_permanent.auto_gen.ShineRecDao;

/**
 * 如果要修改DB结构，则到这个类里来完成。
 */
public final class MainPermanentDBUpdateHelper {

    /**
     * DB版本升级
     */
    public static void migrateDatabase(DaoMaster$DevOpenHelper devOpenHelper, SQLiteDatabase database, int oldVersion) {
        // upgrade steps fall through so that every later step is applied as well
        switch (oldVersion) {
            // The break is required because dropAllTables plus onCreate already builds the current
            // schema. Falling through would run ALTER TABLE ADD on columns that exist, and SQLite
            // rejects duplicate columns.
            case 0:
                DaoMaster.dropAllTables(database);
                devOpenHelper.onCreate(database);
                break;

            case 1:
                // true adds IF NOT EXISTS, so this step does not fail when SHINE_REC is already
                // present.
                ShineRecDao.createTable(database, true);

            case 2:
                String draftName = DraftRecDao.TABLENAME;
                // Each ALTER takes its column name from DraftRecDao$Properties, so the migration
                // and the generated schema stay aligned.
                database.execSQL(String.format("ALTER TABLE %s ADD %s TEXT", draftName, DraftRecDao$Properties.filterName.columnName));

            case 3:
                String tableName = DraftRecDao.TABLENAME;
                database.execSQL(String.format("ALTER TABLE %s ADD %s TEXT", tableName, DraftRecDao$Properties.filterType.columnName));

            case 4:
                database.execSQL(String.format("ALTER TABLE %s ADD %s TEXT", DraftRecDao.TABLENAME, DraftRecDao$Properties.stickerId.columnName));
            default:
                break;
        }
    }
}
