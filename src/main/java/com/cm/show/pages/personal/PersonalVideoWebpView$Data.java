/*
 * Holds one video item for a thumbnail cell. When built, it turns the like and comment count
 * strings into non-negative ints and the status string into a byte.
 */
package com.cm.show.pages.personal;

import android.text.TextUtils;

import com.cm.show.ui.ShineUIHelper$ShowStatus;

public final class PersonalVideoWebpView$Data {
    protected int commentCount;
    protected int likeCount;
    protected String resId;
    protected String staticUrl;
    protected byte status;
    protected String title;
    protected String url;

    public PersonalVideoWebpView$Data(String resId, String title, String url, String staticUrl, String likeCount, String commentCount, String status) {
        this.resId = resId;
        this.title = title;
        this.url = url;
        this.staticUrl = staticUrl;
        this.likeCount = parseCount(likeCount);
        this.commentCount = parseCount(commentCount);
        this.status = ShineUIHelper$ShowStatus.parse(status);
    }

    /**
     * Null, empty, non-numeric or negative input gives 0. For example, "12" gives 12, while "-3"
     * and "abc" both give 0.
     */
    private static int parseCount(String countStr) {
        int count = 0;
        if (!TextUtils.isEmpty(countStr)) {
            int i = 0;
            try {
                i = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
            }
            if (i >= 0) {
                count = i;
            }
        }
        return count;
    }
}
