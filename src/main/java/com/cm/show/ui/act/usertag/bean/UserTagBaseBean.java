/*
 * Base for tag beans: a fixed type byte and a description. Ordering and printing both switch on
 * the type. Type 1 ranks 1 and type 2 ranks 2, and any other type ranks 0 and prints [UNKNOWN].
 * Subclasses refine the comparison for equal priorities.
 */
package com.cm.show.ui.act.usertag.bean;

/**
 * DOC 用户兴趣标签基本信息
 */
public class UserTagBaseBean implements Comparable {

    /**
     * Set once by the subclass constructor; drives both toString and priority.
     */
    public final byte type;
    public String tagDesc;

    public UserTagBaseBean(byte type) {
        this.type = type;
    }

    public int comparePriority(UserTagBaseBean that) {
        // Subtracting priorities gives a negative result when this ranks lower, so sorting is
        // ascending; an add bean (1) against a normal bean (2) gives -1 and comes first.
        return priority() - that.priority();
    }

    @Override
    public int compareTo(Object obj) {
        // Raw Comparable: a non-bean argument fails the cast.
        return comparePriority((UserTagBaseBean) obj);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        switch (type) {
            case 1:
                sb.append("[ADD]");
                break;
            case 2:
                sb.append("[NORMAL]");
                break;
            default:
                sb.append("[UNKNOWN]");
        }

        sb.append(" (TagDesc)").append(tagDesc);
        return sb.toString();
    }

    /**
     * Types 1 and 2 map to themselves and anything else to 0, so unknown types sort ahead of both.
     */
    private byte priority() {
        int priority;
        switch (type) {
            case 1:
                priority = 1;
                break;
            case 2:
                priority = 2;
                break;
            default:
                priority = 0;
        }
        return (byte) priority;
    }

}
