/*
 * Holds one liked entry from PersonalLikedResult's data list as public String fields. It has the
 * same fields as OtherDetailResult$Data$Pic, except that vdesc replaces desc.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

public class PersonalLikedResult$Data implements KeepBase {
    public String ccnt;
    public String country;
    public String detail_pic_url;
    public String gcnt;
    public String gender;
    public String icon;
    public String lat;
    public String log;
    public String openid;
    public String pic_h;
    public String pic_url;
    public String pic_w;
    public String resid;
    public String show_status;
    public String st;
    public String static_pic_url;
    public String us;
    public String vdesc;
}
