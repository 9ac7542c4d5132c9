/*
 * Holds one ranked user as the JSON gives it, counts included as text. Gson fills the fields by
 * name, so the snake-case field names are the JSON keys, and the getters only rename them.
 */
package com.cm.show.ui.act.rank.bean;

/**
 * One ranked user, with the cover video of the ranking.
 */
public final class TopUsersBean$Data {
    private String nickname;
    private String icon;
    private String follower_count;
    private String likes_count;
    private String relation;
    private String cover_resid;
    private String openid;
    private String gender;
    /**
     * Nested object that Gson parses into TopUsersBean$Data$Cover; null when the key is absent.
     */
    private TopUsersBean$Data$Cover cover;

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getFollowerCount() {
        return follower_count;
    }

    public String getLikesCount() {
        return likes_count;
    }

    public String getRelation() {
        return relation;
    }

    public String getcoverResid() {
        return cover_resid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getGender() {
        return gender;
    }

    public TopUsersBean$Data$Cover getCover() {
        return cover;
    }
}
