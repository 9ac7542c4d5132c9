package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

/**
 * A page of earlier comments, oldest first.
 */
public class GetCommentBean implements KeepBase {
    public String code;
    public ArrayList<DetailBean$Data$Comment> data;
}
