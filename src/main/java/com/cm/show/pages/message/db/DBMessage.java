package com.cm.show.pages.message.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cm.show.pages.message.db.auto_gen.DaoMaster;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cm.show.pages.message.db.auto_gen.ShineMessageDao;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages exchanged with one peer.
 */
public class DBMessage {
    public final String openid;
    /** the message database; the methods taking a database write through it */
    public SQLiteDatabase database;
    private ShineMessageDao dao;

    public DBMessage(Context context, String openid) {
        this.openid = openid;
        database = MessageDataManager.init().database;
        dao = MessageDataManager.messageDao();
    }

    private ShineMessageDao dao(SQLiteDatabase db) {
        if (db == null || db == database) {
            return dao;
        }
        return new DaoMaster(db).newSession(IdentityScopeType.None).shineMessageDao;
    }

    /**
     * Stores the message under this peer (replacing a stored one with the same id, as a resend does) and returns
     * its id.
     */
    public long insertMessage(ShineMessage message, SQLiteDatabase db) {
        message.setOpenid(openid);
        return dao(db).insertOrReplace(message);
    }

    public void insertMessages(List<ShineMessage> messages, SQLiteDatabase db) {
        for (ShineMessage message : messages) {
            message.setOpenid(openid);
        }
        dao(db).insertInTx(messages);
    }

    /**
     * The messages of the list whose msg_id is not stored yet for this peer, in list order.
     */
    public List<ShineMessage> findNewMessages(SQLiteDatabase db, List<ShineMessage> messages) {
        ArrayList<ShineMessage> newMessages = new ArrayList<ShineMessage>();
        ShineMessageDao messageDao = dao(db);
        for (ShineMessage message : messages) {
            if (message == null) {
                continue;
            }
            if (TextUtils.isEmpty(message.getMsg_id())) {
                newMessages.add(message);
                continue;
            }
            long stored = messageDao.queryBuilder()
                    .where(ShineMessageDao.Properties.Openid.eq(openid),
                            ShineMessageDao.Properties.Msg_id.eq(message.getMsg_id()))
                    .count();
            if (stored == 0) {
                newMessages.add(message);
            }
        }
        return newMessages;
    }

    public void updateMessage(ShineMessage message) {
        if (message.getId() != null) {
            dao.insertOrReplace(message);
        }
    }

    /**
     * Lets go of the database; the shared connection itself stays open for the other users.
     */
    public void close() {
        dao = null;
        database = null;
    }
}
