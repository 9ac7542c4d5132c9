/*
 * Holds one row of the READ_STATE table as seven string fields. type is the table's key, so there
 * is one record per type, and five MESSAGE_TYPE string constants run from "1" to "5". clone copies
 * those seven fields into a new object. The likedUsers list is not a stored field;
 * prepareForLikesUsers flattens its us values into who_like_me, which is how they reach the stored
 * row.
 */
package com.cm.show.pages.main.data.db.auto_gen;

import java.util.ArrayList;

public class ReadState extends com.cm.show.pages.main.data.db.auto_gen.DBKeep {
    public static final String MESSAGE_TYPE_MAIN_TAB = "1";
    public static final String MESSAGE_TYPE_PERSONAL_CHAT = "2";
    public static final String MESSAGE_TYPE_NOTIFICATION = "3";
    public static final String MESSAGE_TYPE_LIKE = "4";
    public static final String MESSAGE_TYPE_FAVOR = "5";

    private String total;
    private String msg_unread_count;
    private String last_mts;
    private String is_read;
    private String type;
    private String who_like_me;
    private String lasttime;
    public ReadState() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public ReadState(String type) {
        this.type = type;
    }

    /**
     * Parameter order matches the table's column order, which ReadStateDao.readEntity relies on
     * when it passes cursor columns 0 to 6 by position.
     */
    public ReadState( String total, String msg_unread_count, String last_mts, String is_read,String type,String who_like_me,String lasttime) {
        this.total = total;
        this.msg_unread_count = msg_unread_count;
        this.last_mts = last_mts;
        this.is_read = is_read;
        this.type = type;
        this.who_like_me = who_like_me;
        this.lasttime = lasttime;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getMsg_unread_count() {
        return msg_unread_count;
    }

    public void setMsg_unread_count(String msg_unread_count) {
        this.msg_unread_count = msg_unread_count;
    }

    public String getLast_mts() {
        return last_mts;
    }

    public void setLast_mts(String last_mts) {
        this.last_mts = last_mts;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWho_like_me() {
        return who_like_me;
    }

    public void setWho_like_me(String who_like_me) {
        this.who_like_me = who_like_me;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    /**
     * Returns null for a null source; otherwise it returns a new object with the seven stored
     * fields copied. They are immutable Strings, so sharing them between the two objects is
     * enough. likedUsers is not copied and stays null in the result.
     */
    public static ReadState clone(ReadState source) {
        ReadState result = null;
        if (source != null) {
            result = new ReadState();
            result.setType(source.getType());
            result.setTotal(source.getTotal());
            result.setMsg_unread_count(source.getMsg_unread_count());
            result.setLast_mts(source.getLast_mts());
            result.setIs_read(source.getIs_read());
            result.setLasttime(source.getLasttime());
            result.setWho_like_me(source.getWho_like_me());
        }
        return result;
    }

    public ArrayList<LikedUsersInfo> likedUsers;

    /**
     * Joins each liked user's us value with ", "; e.g. us values a, b and c give "a, b, c". Each
     * call rebuilds the string from scratch. If likedUsers is null or empty, who_like_me keeps its
     * current value instead of being cleared.
     */
    public void prepareForLikesUsers() {
        // list to string
        if (likedUsers != null && !likedUsers.isEmpty()) {
            who_like_me = "";
            for (int i = 0; i < likedUsers.size(); i++) {
                if (i == 0) {
                    who_like_me += likedUsers.get(i).us;
                } else {
                    who_like_me += (", " + likedUsers.get(i).us);
                }
            }
        }
    }

    /**
     * Of these fields, only us is read in this class, by prepareForLikesUsers.
     */
    public final static class LikedUsersInfo extends com.cm.show.pages.main.data.db.auto_gen.DBKeep {
		public String act;
		public String us;
		public String type;
		public String openid;
		public String source;
		public String url;
		public String reply_receive_openid;
		public String receive_openid;
		public String action;
		public String resource;
		public String st;
		public String app;
		public String content;
		public String resid;
    }

}
