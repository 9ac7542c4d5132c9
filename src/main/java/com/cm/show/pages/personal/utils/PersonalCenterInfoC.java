package com.cm.show.pages.personal.utils;

import android.text.TextUtils;

import com.cm.infoc.kinfoc.KInfocClientAssist;

/**
 * Reports of the personal center and the chats started from it.
 */
public class PersonalCenterInfoC {
    /**
     * Sent each time the personal center shows, with its unread message and notification counts.
     */
    public static void reportPersonalCenterShow(String msgUnread, String notificationUnread) {
        String content = "msg=" + (TextUtils.isEmpty(msgUnread) ? "0" : msgUnread)
                + "&notify=" + (TextUtils.isEmpty(notificationUnread) ? "0" : notificationUnread);
        KInfocClientAssist.getInstance().reportData("shine_personal_center_show", content);
    }

    /**
     * Sent when a chat opens, with whom and from where.
     */
    public static void reportStartChat(String openid, String from) {
        String content = "openid=" + (openid == null ? "" : openid) + "&from=" + (from == null ? "" : from);
        KInfocClientAssist.getInstance().reportData("shine_personal_start_chat", content);
    }

    /**
     * Sent when the session list shows, with the number of sessions.
     */
    public static void reportMsgMatch(int count) {
        KInfocClientAssist.getInstance().reportData("shine_personal_msg_match", "count=" + count);
    }
}
