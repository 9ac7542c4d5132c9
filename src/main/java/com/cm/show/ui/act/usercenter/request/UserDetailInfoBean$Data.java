/*
 * Holds the payload of a user detail response: the user's openid, the relation and share flag,
 * three counts, the nested profile and the cover. Each is reached by a getter and a setter, with
 * no checks or conversion.
 */
package com.cm.show.ui.act.usercenter.request;

import com.cm.show.pages.KeepBase;

/**
 * Payload of the user detail: relation to the login user ("500xx" codes), share flag ("0" lets others share),
 * counts as decimal strings, profile info and the current cover video (may be null).
 */
public final class UserDetailInfoBean$Data implements KeepBase {
    private String openid;
    /**
     * Kept as raw text; any test on it, such as favored or not, happens outside this class.
     */
    private String relation;
    private String shareAvailable;
    /**
     * Like the other two counts, kept as a string; parse it where a number is needed.
     */
    private String pic_count;
    private String likes_count;
    private String follower_count;
    /**
     * UserDetailInfoBean.isValid requires this to be non-null, so a valid response always has a
     * profile.
     */
    private UserDetailInfoBean$Info info;
    /**
     * isValid does not check this, so a valid response can still have no cover, and callers must
     * test it for null.
     */
    private UserDetailInfoBean$Cover cover;

    public String getOpenid() {
        return this.openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getShareAvailable() {
        return this.shareAvailable;
    }

    public void setShareAvailable(String shareAvailable) {
        this.shareAvailable = shareAvailable;
    }

    public String getPic_count() {
        return this.pic_count;
    }

    public void setPic_count(String pic_count) {
        this.pic_count = pic_count;
    }

    public String getLikes_count() {
        return this.likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getFollower_count() {
        return this.follower_count;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public UserDetailInfoBean$Info getInfo() {
        return this.info;
    }

    public void setInfo(UserDetailInfoBean$Info info) {
        this.info = info;
    }

    public UserDetailInfoBean$Cover getCover() {
        return this.cover;
    }

    public void setCover(UserDetailInfoBean$Cover cover) {
        this.cover = cover;
    }
}
