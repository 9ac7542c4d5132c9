package com.cm.show.ui.act.usercenter;

/**
 * The cover video a caller already shows, so the user page can show it before its own request
 * returns.
 */
public final class UserCenterActParam$CoverData {
    /** Resid of the cover video. */
    public String imageUrl;
    /** Webp URL. */
    public String thumbUrl;
    /** Static picture URL. */
    public String backgroundUrl;
    /** Mp4 (detail) URL. */
    public String linkUrl;
    /** Description. */
    public String jumpUrl;
    /** Comment count. */
    public int width;
    /** Like count. */
    public int height;
    /** Whether the login user likes it. */
    public boolean enabled;
    /** Upload time. */
    public String text;
}
