package com.cm.show.pages.main.data;

import android.text.TextUtils;

import com.cm.show.pages.KeepBase;

/**
 * One card of the "shine" feed as the server sends it (Gson bean). Numbers arrive as text;
 * CardBuilder turns the bean into a FaceCard. specialtag "1" marks a tag or activity card, whose
 * tag block is in tag.
 */
public class ShineCardBean implements KeepBase {
    private String resid;
    private String us;
    private String gender;
    private String desc;
    private String pic_url;
    private String icon;
    private String detail_pic_url;
    private String static_pic_url;
    private String gcnt;
    private String liked;
    private String ccnt;
    private String st;
    private String pic_w;
    private String pic_h;
    private String lat;
    private String log;
    private String openid;
    private String city;
    private String birthday;
    private String relation;
    private String cpack;
    private String specialtag;
    private ShineCardBean$Tag tag;

    public String getResid() {
        return resid;
    }

    public String getUs() {
        return us;
    }

    public String getGender() {
        return gender;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getDetail_pic_url() {
        return detail_pic_url;
    }

    public String getStatic_pic_url() {
        return static_pic_url;
    }

    public String getGcnt() {
        return gcnt;
    }

    public String getLiked() {
        return liked;
    }

    public String getCcnt() {
        return ccnt;
    }

    public String getSt() {
        return st;
    }

    public String getPic_w() {
        return pic_w;
    }

    public String getPic_h() {
        return pic_h;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }

    public String getOpenid() {
        return openid;
    }

    public String getCity() {
        return city;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getRelation() {
        return relation;
    }

    public String getCpack() {
        return cpack;
    }

    public String getSpecialtag() {
        return specialtag;
    }

    public ShineCardBean$Tag getTag() {
        return tag;
    }

    /**
     * Called once after parsing: a card without a detail animation falls back to its feed
     * animation.
     */
    public void prepare() {
        if (TextUtils.isEmpty(detail_pic_url)) {
            detail_pic_url = pic_url;
        }
    }
}
