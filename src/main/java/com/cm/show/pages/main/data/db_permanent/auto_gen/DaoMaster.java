/*
 * Entry point for the greenDAO schema. It holds the schema version and creates and drops both
 * tables. It registers both DAO classes so their configs land in daoConfigMap. newSession then
 * hands that map to a DaoSession, which builds the live DAOs. The open helpers use the static
 * table methods, and callers build a DaoMaster on an open database before requesting sessions.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

@SuppressWarnings({"unused", "UnusedDeclaration"})
public class DaoMaster extends AbstractDaoMaster {


    // SQLiteOpenHelper compares this with the stored version and calls onUpgrade when the stored
    // version is lower. Each increase needs a matching step in
    // MainPermanentDBUpdateHelper.migrateDatabase.
    public static final int SCHEMA_VERSION = 5;


    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db) {
        // false omits IF NOT EXISTS, so this throws if a table already exists. It is only called
        // on a fresh database or right after dropAllTables.
        DraftRecDao.createTable(db, false);
        ShineRecDao.createTable(db, false);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db) {
        // true adds IF EXISTS, so dropping a table that was never created does not fail.
        DraftRecDao.dropTable(db, true);
        ShineRecDao.dropTable(db, true);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap; DaoSession reads these entries, so an unregistered DAO
        // class would make its lookup there return null.
        registerDaoClass(DraftRecDao.class);
        registerDaoClass(ShineRecDao.class);
    }


    @Override
    public DaoSession newSession() {
        // The no-argument form uses session-scoped identity caching.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
