package com.cm.show.pages.detail.model;

import com.cm.show.pages.KeepBase;

/**
 * Answer of a video report request; code is "0" on success.
 */
public class ReportBean implements KeepBase {
    public String code;
}
