/*
 * Holds one picture entry from the list inside OtherDetailResult$Data as public fields. Every
 * field is a String, even ones that hold numbers, so each caller must parse such values itself and
 * cope with null.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

public class OtherDetailResult$Data$Pic implements KeepBase {
    public String ccnt;
    public String country;
    public String desc;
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
}
