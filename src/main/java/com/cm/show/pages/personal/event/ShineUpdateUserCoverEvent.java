package com.cm.show.pages.personal.event;

/**
 * Result of setting the profile cover: the reply code (0 on success) and the urls of the new
 * cover, which are null when the cover was set from a url alone.
 */
public class ShineUpdateUserCoverEvent {
    public int resultCode;

    public String picUrl;

    public String staticPicUrl;

    public ShineUpdateUserCoverEvent(int resultCode, String picUrl, String staticPicUrl) {
        this.resultCode = resultCode;
        this.picUrl = picUrl;
        this.staticPicUrl = staticPicUrl;
    }
}
