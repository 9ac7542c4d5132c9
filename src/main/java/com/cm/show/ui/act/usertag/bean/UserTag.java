/*
 * Tag bean of type 2, carrying a common flag and a timestamp. It orders first by the base type
 * priority, then newest timestamp first.
 */
package com.cm.show.ui.act.usertag.bean;

/**
 * 用户标签
 *
 */
public final class UserTag extends UserTagBaseBean {

    // DOC 是否为通用标签
    private boolean common;
    // DOC 时间标识，做比较用
    private long timestamp;

    @Override
    public final int compareTo(Object obj) {
        // Raw Comparable, so any other object is cast and must be a UserTagBaseBean.
        return comparePriority((UserTagBaseBean) obj);
    }

    public UserTag() {
        super((byte) 2);
    }

    @Override
    public final int comparePriority(UserTagBaseBean that) {
        int rc = super.comparePriority(that);
        if (rc == 0) {
            // WARN 请注意timestamp这里可能溢出，long是可以撑到292471208年后。。。
            final long diff = this.timestamp - ((UserTag) that).timestamp;
            // The sign of the difference is turned into -1, 1 or 0 so a larger timestamp sorts
            // first; this=200 and that=100 gives diff 100, so rc is -1.
            rc = (diff > 0) ? -1 : ((diff < 0) ? 1 : 0);
        }
        return rc;
    }

    @Override
    public final String toString() {
        return new StringBuilder(super.toString()).append(" (isCommon)").append(common)
                .append(" (Timestamp)").append(timestamp).toString();
    }

}
