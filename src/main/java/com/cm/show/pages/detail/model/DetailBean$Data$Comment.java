package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

/**
 * One comment on a resource. feed_openid and feed_us name the author of the comment replied to,
 * and are empty for a plain comment.
 */
public class DetailBean$Data$Comment implements KeepBase {
    public String cid;
    /** time in seconds */
    public String st;
    /** author's nickname */
    public String us;
    public String openid;
    /** content */
    public String cn;
    public String icon;
    public String feed_openid;
    public String feed_us;
    public String gender;
}
