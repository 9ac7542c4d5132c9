package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

/**
 * One resource (video) as the server describes it. Every value is sent as a string; counts and
 * sizes are parsed by the pages that show them.
 */
public class DetailBean$Data$Info implements KeepBase {
    public String resid;
    public String openid;
    /** mp4 url */
    public String pic_url;
    public String webp_animation;
    /** first frame */
    public String static_pic_url;
    /** "0" when others may share the video */
    public String shareAvailable;
    public String pic_w;
    public String pic_h;
    /** like count */
    public String gcnt;
    /** comment count */
    public String ccnt;
    /** "1" when the viewer has liked the video */
    public String status;
    /** Normal, Refuse or Unaudited */
    public String show_status;
    public String icon;
    /** owner's nickname */
    public String us;
    public String gender;
    public String desc;
    /** posting time in seconds */
    public String st;
    public String lat;
    public String log;
    public String city;
    public String relation;
}
