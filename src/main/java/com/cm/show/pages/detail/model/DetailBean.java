package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

/**
 * Answer of the resource detail request: the resource's info and its latest comments.
 */
public class DetailBean implements KeepBase {
    public String code;
    public DetailBean$Data data;
}
