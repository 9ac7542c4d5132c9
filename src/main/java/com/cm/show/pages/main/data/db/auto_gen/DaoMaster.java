/*
 * Describes the schema of ten entity tables and creates sessions over one database. The static
 * methods create or drop all tables, the constructor registers a DAO config per table at version
 * 33, and newSession hands those configs to a DaoSession. An added entity must appear in all three
 * lists and in DaoSession.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster
{
    public static void createAllTables(SQLiteDatabase db)
    {
        // The false flag makes each create a plain CREATE TABLE, which fails if the table exists;
        // the shown callers run it only on a new file or after dropAllTables.
        FavorItemDao.createTable(db, false);
        FavorListDao.createTable(db, false);
        FavorSignalDao.createTable(db, false);
        RecommendItemDao.createTable(db, false);
        TagItemDao.createTable(db, false);
        TagNameDao.createTable(db, false);
        ReadStateDao.createTable(db, false);
        UserTagDao.createTable(db, false);
        TagRecDao.createTable(db, false);
        InfocDelayCacheDao.createTable(db, false);
    }
    
    public static void dropAllTables(SQLiteDatabase db)
    {
        // The true flag adds IF EXISTS, so dropping a missing table does not fail.
        FavorItemDao.dropTable(db, true);
        FavorListDao.dropTable(db, true);
        FavorSignalDao.dropTable(db, true);
        RecommendItemDao.dropTable(db, true);
        TagItemDao.dropTable(db, true);
        TagNameDao.dropTable(db, true);
        ReadStateDao.dropTable(db, true);
        UserTagDao.dropTable(db, true);
        TagRecDao.dropTable(db, true);
        InfocDelayCacheDao.dropTable(db, true);
    }
    
    public DaoMaster(SQLiteDatabase db)
    {
        super(db, 33);
        registerDaoClass(FavorItemDao.class);
        registerDaoClass(FavorListDao.class);
        registerDaoClass(FavorSignalDao.class);
        registerDaoClass(RecommendItemDao.class);
        registerDaoClass(TagItemDao.class);
        registerDaoClass(TagNameDao.class);
        registerDaoClass(ReadStateDao.class);
        registerDaoClass(UserTagDao.class);
        registerDaoClass(TagRecDao.class);
        registerDaoClass(InfocDelayCacheDao.class);
    }
    
    public final DaoSession newSession()
    {
        // The default session uses session identity scope, which caches loaded entities by key for
        // the life of this session.
        return new DaoSession(db, IdentityScopeType.Session,
            daoConfigMap);
    }
    
    @Override
    public final DaoSession newSession(IdentityScopeType type)
    {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
