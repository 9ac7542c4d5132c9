package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

/**
 * Answer of a video delete request; code is "0" on success.
 */
public class DeleteBean implements KeepBase {
    public String code;
}
