/*
 * Process-wide cache of message databases: one DBMessage per uid, created on first request, plus
 * one shared DBSession, both built on the application context.
 */
package com.cm.show.pages.message;

import com.cm.show.application.ShowApplication;
import com.cm.show.pages.message.db.DBMessage;
import com.cm.show.pages.message.db.DBSession;

import java.util.HashMap;

/**
 * 封装常用的db操作
 * 
 */
public class DBManager {

	public static HashMap<String, DBMessage> messageCache = new HashMap<String, DBMessage>();
	private static DBSession sessionInstance = null;

	/**
	 * 根据联系人获取缓存的聊天db，没有则创建一个db
	 */
	public static DBMessage getDBMessage(String uid) {
		// All three methods lock on the same string literal, so check-and-create is atomic and
		// cannot interleave with reset.
		synchronized ("dbmanager") {
			DBMessage instance = messageCache.get(uid);
			if (instance == null) {
				instance = new DBMessage(ShowApplication.getContext(), uid);
				messageCache.put(uid, instance);
			}
			return instance;
		}
	}

	/**
	 * 获取sessiondb 缓存对象
	 */
	public static DBSession getDBSession() {
		synchronized ("dbmanager") {
			if (sessionInstance == null) {
				sessionInstance = new DBSession(ShowApplication.getContext());
			}
			return sessionInstance;
		}
	}

	/**
	 * Only drops the cached references; the next get calls build fresh instances.
	 */
	public static void reset() {
		synchronized ("dbmanager") {
			sessionInstance = null;
			messageCache.clear();
		}
	}
}
