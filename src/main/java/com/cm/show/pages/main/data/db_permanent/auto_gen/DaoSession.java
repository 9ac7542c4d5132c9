/*
 * Holds one DAO per table for a single unit of work. It takes the master's DaoConfig entries and
 * clones each one. It gives each clone an identity scope of the requested type and builds
 * DraftRecDao and ShineRecDao on those clones. It then registers each DAO under its entity class
 * so the generic session operations can route entities.
 */
package com.cm.show.pages.main.data.db_permanent.auto_gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig draftRecConfig;
    private final DaoConfig shineRecConfig;

    public final DraftRecDao draftRecDao;
    public final ShineRecDao shineRecDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from the master's config and from
        // other sessions built on the same map.
        draftRecConfig = daoConfigMap.get(DraftRecDao.class).clone();
        draftRecConfig.initIdentityScope(type);

        shineRecConfig = daoConfigMap.get(ShineRecDao.class).clone();
        shineRecConfig.initIdentityScope(type);

        draftRecDao = new DraftRecDao(draftRecConfig, this);
        shineRecDao = new ShineRecDao(shineRecConfig, this);

        // Maps the entity class to its DAO so base-class operations given a DraftRec find the
        // right table.
        registerDao(DraftRec.class, draftRecDao);
        registerDao(ShineRec.class, shineRecDao);
    }

}
