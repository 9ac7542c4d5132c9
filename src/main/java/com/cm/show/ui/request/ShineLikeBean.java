package com.cm.show.ui.request;

/**
 * Answer of a like or unlike request, with the resource and the operation it answers.
 */
public class ShineLikeBean extends ShinePostBaseBean {
    private transient String resId;
    private transient byte requestOP;

    public static ShineLikeBean createFromJSON(String json) {
        return (ShineLikeBean) createFromJSON(ShineLikeBean.class, json);
    }

    public String getResID() {
        return resId;
    }

    /** 1 like, 2 unlike. */
    public byte getRequestOP() {
        return requestOP;
    }

    void setRequest(String resId, byte op) {
        this.resId = resId;
        this.requestOP = op;
    }
}
