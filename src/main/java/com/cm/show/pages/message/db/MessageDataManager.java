package com.cm.show.pages.message.db;

import android.database.sqlite.SQLiteDatabase;

import com.cm.show.application.ShowApplication;
import com.cm.show.pages.message.db.auto_gen.DaoMaster;
import com.cm.show.pages.message.db.auto_gen.DaoMaster$DevOpenHelper;
import com.cm.show.pages.message.db.auto_gen.DaoSession;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cm.show.pages.message.db.auto_gen.ShineMessageDao;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.db.auto_gen.ShineSessionDao;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Owner of the message database: chat sessions (one per peer) and their messages. The pages call
 * it from MessageDBThread.
 */
public class MessageDataManager {
    public static final String DB_NAME = "shine-message-db";

    private static MessageDataManager instance;

    /** the open database, shared with DBMessage and DBSession */
    public final SQLiteDatabase database;
    private final DaoSession daoSession;

    private MessageDataManager() {
        DaoMaster$DevOpenHelper openHelper = new DaoMaster$DevOpenHelper(ShowApplication.getContext(), DB_NAME);
        database = openHelper.getWritableDatabase();
        // No identity cache: entities are written from several threads and read back fresh.
        daoSession = new DaoMaster(database).newSession(IdentityScopeType.None);
    }

    /**
     * Opens the database on first use.
     */
    public static synchronized MessageDataManager init() {
        if (instance == null) {
            instance = new MessageDataManager();
        }
        return instance;
    }

    static ShineSessionDao sessionDao() {
        return init().daoSession.shineSessionDao;
    }

    static ShineMessageDao messageDao() {
        return init().daoSession.shineMessageDao;
    }

    /**
     * The stored session with this peer, or null.
     */
    public static ShineSession getSession(String openid) {
        if (openid == null) {
            return null;
        }
        return sessionDao().load(openid);
    }

    /**
     * Writes the session, adding it when it is not stored yet.
     */
    public static void saveSession(ShineSession session) {
        if (session != null && session.getOpenid() != null) {
            sessionDao().insertOrReplace(session);
        }
    }

    /**
     * Removes the session and every message exchanged with that peer.
     */
    public static void deleteSession(ShineSession session) {
        if (session != null && session.getOpenid() != null) {
            messageDao().queryBuilder().where(ShineMessageDao.Properties.Openid.eq(session.getOpenid()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            sessionDao().deleteByKey(session.getOpenid());
        }
    }

    /**
     * Every session, the one with the latest message first.
     */
    public static ArrayList<ShineSession> getSessions() {
        return new ArrayList<ShineSession>(sessionDao().queryBuilder()
                .orderRaw("CAST(" + ShineSessionDao.Properties.Last_mts.columnName + " AS INTEGER) DESC").list());
    }

    /**
     * The latest limit messages with this peer, oldest first.
     */
    public static ArrayList<ShineMessage> loadMessages(String openid, int limit) {
        List<ShineMessage> list = messageDao().queryBuilder()
                .where(ShineMessageDao.Properties.Openid.eq(openid))
                .orderDesc(ShineMessageDao.Properties.Id).limit(limit).list();
        ArrayList<ShineMessage> messages = new ArrayList<ShineMessage>(list);
        Collections.reverse(messages);
        return messages;
    }

    /**
     * The page of ten messages with this peer stored before the message with this id, oldest
     * first.
     */
    public static ArrayList<ShineMessage> loadMessagesBefore(String openid, long id) {
        List<ShineMessage> list = messageDao().queryBuilder()
                .where(ShineMessageDao.Properties.Openid.eq(openid), ShineMessageDao.Properties.Id.lt(id))
                .orderDesc(ShineMessageDao.Properties.Id).limit(10).list();
        ArrayList<ShineMessage> messages = new ArrayList<ShineMessage>(list);
        Collections.reverse(messages);
        return messages;
    }
}
