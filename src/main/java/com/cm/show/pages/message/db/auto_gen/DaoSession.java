/*
 * Holds one session DAO and one message DAO bound to a single database. Each is built from its own
 * copy of the master's config, so its identity scope belongs to this session alone.
 */
package com.cm.show.pages.message.db.auto_gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig shineSessionConfig;
    public final DaoConfig shineMessageConfig;

    public final ShineSessionDao shineSessionDao;
    public final ShineMessageDao shineMessageDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set below out of the shared map, so sessions do not
        // share cached entities. A class missing from the map makes get return null and this line
        // throw.
        shineSessionConfig = daoConfigMap.get(ShineSessionDao.class)
                .clone();
        shineSessionConfig.initIdentityScope(type);

        shineMessageConfig = daoConfigMap.get(ShineMessageDao.class)
                .clone();
        shineMessageConfig.initIdentityScope(type);

        shineSessionDao = new ShineSessionDao(shineSessionConfig, this);
        shineMessageDao = new ShineMessageDao(shineMessageConfig, this);

        // Maps each entity class to its DAO, so the generic AbstractDaoSession calls can find the
        // right one.
        registerDao(ShineSession.class, shineSessionDao);
        registerDao(ShineMessage.class, shineMessageDao);
    }

}
