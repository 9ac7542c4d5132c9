package com.cm.show.pages.message.db;

import android.content.Context;

import com.cm.show.pages.message.db.auto_gen.ShineSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat sessions table, as the request code reads and writes it.
 */
public class DBSession {
    final Context context;

    public DBSession(Context context) {
        this.context = context;
        MessageDataManager.init();
    }

    public ShineSession getSession(String openid) {
        return MessageDataManager.getSession(openid);
    }

    public void updateSession(ShineSession session) {
        MessageDataManager.saveSession(session);
    }

    /**
     * Adds the session and returns its row id.
     */
    public long insertSession(ShineSession session) {
        return MessageDataManager.sessionDao().insertOrReplace(session);
    }

    /**
     * Stores the sessions of the server's index, replacing the stored ones of the same peers.
     */
    public void saveSessions(List<ShineSession> sessions) {
        if (sessions != null && !sessions.isEmpty()) {
            MessageDataManager.sessionDao().insertOrReplaceInTx(sessions);
        }
    }

    /**
     * Every session, the one with the latest message first.
     */
    public ArrayList<ShineSession> getAllSessions() {
        return MessageDataManager.getSessions();
    }
}
