/*
 * Builds one DAO per entity table over a shared database and registers each under its entity
 * class. The constructor copies every DaoConfig from DaoMaster's map, sets the identity scope on
 * each copy, creates the DAO from it, and finally registers the DAO so the base session's
 * entity-based methods can route each object to its table. MainDBManager reaches the tables
 * through the public DAO fields.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession
{
    /**
     * These public fields are how callers reach each table, for example daoSession.favorItemDao.
     */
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
    /**
     * Per-session copies of the master configs, each carrying this session's identity scope.
     */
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
        
        // Cloning keeps the identity scope private to this session instead of sharing it through
        // DaoMaster's map. A DAO class missing from that map makes get return null and clone throw
        // NullPointerException.
        favorItemConfig = daoConfigMap.get(FavorItemDao.class)
            .clone();
        // The scope type passed in from DaoMaster.newSession decides whether this DAO caches
        // entities by key.
        favorItemConfig.initIdentityScope(type);
        
        favorListConfig = daoConfigMap.get(FavorListDao.class)
            .clone();
        favorListConfig.initIdentityScope(type);
        
        favorSignalConfig = daoConfigMap.get(FavorSignalDao.class)
            .clone();
        favorSignalConfig.initIdentityScope(type);
        
        recommendItemConfig = daoConfigMap
            .get(RecommendItemDao.class).clone();
        recommendItemConfig.initIdentityScope(type);
        
        tagItemConfig = daoConfigMap.get(TagItemDao.class)
            .clone();
        tagItemConfig.initIdentityScope(type);
        
        tagNameConfig = daoConfigMap.get(TagNameDao.class)
            .clone();
        tagNameConfig.initIdentityScope(type);
        
        readStateConfig = daoConfigMap.get(ReadStateDao.class).clone();
        readStateConfig.initIdentityScope(type);
        
        userTagConfig = daoConfigMap.get(UserTagDao.class).clone();
        userTagConfig.initIdentityScope(type);
        
        tagRecConfig = daoConfigMap.get(TagRecDao.class).clone();
        tagRecConfig.initIdentityScope(type);
        
        infocDelayCacheConfig = daoConfigMap.get(InfocDelayCacheDao.class).clone();
        infocDelayCacheConfig.initIdentityScope(type);
        
        // Each DAO is built after its config is scoped, and all of them after the super call,
        // since they take this session as their owner.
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
        
        // Registering maps the entity class to its DAO, which greenDAO uses when a session method
        // receives an entity object rather than a DAO call.
        registerDao(FavorItem.class, favorItemDao);
        registerDao(FavorList.class, favorListDao);
        registerDao(FavorSignal.class, favorSignalDao);
        registerDao(RecommendItem.class, recommendItemDao);
        registerDao(TagItem.class, tagItemDao);
        registerDao(TagName.class, tagNameDao);
        registerDao(ReadState.class, readStateDao);
        registerDao(UserTag.class, userTagDao);
        registerDao(TagRec.class, tagRecDao);
        registerDao(InfocDelayCache.class, infocDelayCacheDao);
    }
    
}
