/*
 * Entry point to the greenDAO message schema. It registers the session and message DAO classes on
 * a database, creates or drops both tables together, and hands out DaoSession objects built from
 * its per-DAO configuration map.
 */
package com.cm.show.pages.message.db.auto_gen;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	public static final int SCHEMA_VERSION = 5;

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Registration fills daoConfigMap, which DaoSession reads. A DAO left out here would leave
		// DaoSession with a null config to clone.
		registerDaoClass(ShineSessionDao.class);
		registerDaoClass(ShineMessageDao.class);
	}

	public static void createAllTables(SQLiteDatabase db) {
		ShineSessionDao.createTable(db, true);
		ShineMessageDao.createTable(db, true);
	}

	public static void dropAllTables(SQLiteDatabase db) {
		ShineSessionDao.dropTable(db, true);
		ShineMessageDao.dropTable(db, true);
	}

	@Override
	public final AbstractDaoSession newSession() {
		return createSession();
	}

	public final DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}


	/**
	 * The default session uses the Session identity scope, the same one newSession() returns.
	 */
	public final DaoSession createSession() {
		return new DaoSession(db, IdentityScopeType.Session,
				daoConfigMap);
	}

}
