/*
 * Holds one picture from PersonalPostResult$Data's list as String fields. It has no country,
 * gender, icon, lat, log or us fields.
 */
package com.cm.show.pages.personal.model;

import com.cm.show.pages.KeepBase;

public class PersonalPostResult$Data$Pic implements KeepBase {
    public String ccnt;
    public String desc;
    public String gcnt;
    public String openid;
    public String pic_h;
    public String pic_url;
    public String pic_w;
    public String resid;
    public String show_status;
    public String st;
    public String static_pic_url;
}
