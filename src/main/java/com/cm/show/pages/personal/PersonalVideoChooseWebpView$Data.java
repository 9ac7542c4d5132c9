package com.cm.show.pages.personal;

/**
 * One video in the cover chooser. coverResId carries the current cover's url that the chooser was
 * opened with, so the video already shown as the cover is not set again.
 */
public final class PersonalVideoChooseWebpView$Data {
    final String resId;
    final String openid;
    public final String url;
    public final String staticUrl;
    final String showStatus;
    final String coverResId;

    public PersonalVideoChooseWebpView$Data(String resId, String openid, String url, String staticUrl, String showStatus, String coverResId) {
        this.resId = resId;
        this.openid = openid;
        this.url = url;
        this.staticUrl = staticUrl;
        // A missing status reads as "", which is not "normal".
        this.showStatus = showStatus == null ? "" : showStatus;
        this.coverResId = coverResId;
    }
}
