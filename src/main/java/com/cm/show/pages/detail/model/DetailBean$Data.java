package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

import java.util.ArrayList;

/**
 * The data part of a detail answer: the resource info and its latest comments, oldest first.
 */
public class DetailBean$Data implements KeepBase {
    public DetailBean$Data$Info info;
    public ArrayList<DetailBean$Data$Comment> comment;
}
