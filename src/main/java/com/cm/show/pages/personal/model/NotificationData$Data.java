package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

/**
 * One notification. act is the kind (1001 comment, 1002 reply, 1003 like, 1007 new follower);
 * openid, icon, us, gender, birthday, address and relation describe the user who acted; resid,
 * pic_url, static_pic_url and desc the video it concerns (desc is the user's bio for a new
 * follower); cid and cn the comment; st is the time in seconds. All values are strings as the
 * server sends them.
 */
public class NotificationData$Data implements KeepBase {
    private String act;
    private String openid;
    private String icon;
    private String us;
    private String gender;
    private String birthday;
    private String address;
    private String desc;
    private String relation;
    private String resid;
    private String pic_url;
    private String static_pic_url;
    private String cid;
    private String cn;
    private String st;

    public String getAct() {
        return this.act;
    }

    public String getOpenid() {
        return this.openid;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getUs() {
        return this.us;
    }

    public String getGender() {
        return this.gender;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getAddress() {
        return this.address;
    }

    public String getDesc() {
        return this.desc;
    }

    public String getRelation() {
        return this.relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getResid() {
        return this.resid;
    }

    public String getPic_url() {
        return this.pic_url;
    }

    public String getStatic_pic_url() {
        return this.static_pic_url;
    }

    public String getCid() {
        return this.cid;
    }

    public String getCn() {
        return this.cn;
    }

    public String getSt() {
        return this.st;
    }
}
