package com.cm.show.ui.act.rank.bean;

/**
 * A user's cover video: still webp, animated webp and mp4 addresses.
 */
public final class TopUsersBean$Data$Cover {
    private String swebp;
    private String webp;
    private String mp4;

    public String getSwebp() {
        return swebp;
    }

    public String getWebp() {
        return webp;
    }

    public String getMp4() {
        return mp4;
    }
}
