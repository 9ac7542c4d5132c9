package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

/**
 * Answer of a posted comment; data.cid is the server id given to it.
 */
public class PubCommentBean implements KeepBase {
    public String code;
    public Data data;

    public static class Data implements KeepBase {
        public String cid;
    }
}
