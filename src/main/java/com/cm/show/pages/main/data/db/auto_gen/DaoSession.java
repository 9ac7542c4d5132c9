package com.cm.show.pages.main.data.db.auto_gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, all on the same database.
 */
public class DaoSession extends AbstractDaoSession
{
    public final FavorItemDao     favorItemDao;
    public final FavorListDao     favorListDao;
    public final FavorSignalDao   favorSignalDao;
    public final RecommendItemDao recommendItemDao;
    private final TagItemDao      tagItemDao;
    public final TagNameDao       tagNameDao;
    public final ReadStateDao     readStateDao;
    public final UserTagDao       userTagDao;
    public final TagRecDao        tagRecDao;
    public final InfocDelayCacheDao infocDelayCacheDao;
    private final DaoConfig       favorItemConfig;
    private final DaoConfig       favorListConfig;
    private final DaoConfig       favorSignalConfig;
    private final DaoConfig       recommendItemConfig;
    private final DaoConfig       tagItemConfig;
    private final DaoConfig       tagNameConfig;
    private final DaoConfig       readStateConfig;
    private final DaoConfig       userTagConfig;
    private final DaoConfig       tagRecConfig;
    private final DaoConfig       infocDelayCacheConfig;
    
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
    {
        super(db);
        
        // daoConfigMap.get returns null for a DAO class that DaoMaster did not register, and the
        // call on that null then throws. Every DAO built here must therefore be registered there.
        favorItemConfig = daoConfigMap.get(FavorItemDao.class)
            .a();
        // Every config gets the same identity scope type passed in.
        favorItemConfig.a(type);
        
        favorListConfig = daoConfigMap.get(FavorListDao.class)
            .a();
        favorListConfig.a(type);
        
        favorSignalConfig = daoConfigMap.get(FavorSignalDao.class)
            .a();
        favorSignalConfig.a(type);
        
        recommendItemConfig = daoConfigMap
            .get(RecommendItemDao.class).a();
        recommendItemConfig.a(type);
        
        tagItemConfig = daoConfigMap.get(TagItemDao.class)
            .a();
        tagItemConfig.a(type);
        
        tagNameConfig = daoConfigMap.get(TagNameDao.class)
            .a();
        tagNameConfig.a(type);
        
        readStateConfig = daoConfigMap.get(ReadStateDao.class).a();
        readStateConfig.a(type);
        
        userTagConfig = daoConfigMap.get(UserTagDao.class).a();
        userTagConfig.a(type);
        
        tagRecConfig = daoConfigMap.get(TagRecDao.class).a();
        tagRecConfig.a(type);
        
        infocDelayCacheConfig = daoConfigMap.get(InfocDelayCacheDao.class).a();
        infocDelayCacheConfig.a(type);
        
        // All configs are assigned above before any DAO is built, because each DAO takes its
        // config.
        favorItemDao = new FavorItemDao(favorItemConfig, this);
        favorListDao = new FavorListDao(favorListConfig, this);
        favorSignalDao = new FavorSignalDao(favorSignalConfig, this);
        recommendItemDao = new RecommendItemDao(recommendItemConfig, this);
        tagItemDao = new TagItemDao(tagItemConfig, this);
        tagNameDao = new TagNameDao(tagNameConfig, this);
        readStateDao = new ReadStateDao(readStateConfig, this);
        userTagDao = new UserTagDao(userTagConfig, this);
        tagRecDao = new TagRecDao(tagRecConfig, this);
        infocDelayCacheDao = new InfocDelayCacheDao(infocDelayCacheConfig, this);
        
        // A new entity needs a line in each list of this constructor as well as in DaoMaster's
        // create, drop and registration lists.
        a(FavorItem.class, favorItemDao);
        a(FavorList.class, favorListDao);
        a(FavorSignal.class, favorSignalDao);
        a(RecommendItem.class, recommendItemDao);
        a(TagItem.class, tagItemDao);
        a(TagName.class, tagNameDao);
        a(ReadState.class, readStateDao);
        a(UserTag.class, userTagDao);
        a(TagRec.class, tagRecDao);
        a(InfocDelayCache.class, infocDelayCacheDao);
    }
    
}
