package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

/**
 * Answer of a like or unlike request; code is "0" on success.
 */
public class LikeBean implements KeepBase {
    public String code;
}
