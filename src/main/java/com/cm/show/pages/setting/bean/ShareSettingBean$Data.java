package com.cm.show.pages.setting.bean;

import com.cm.show.pages.KeepBase;

/**
 * The share setting: "0" lets others share one's videos, "1" does not.
 */
public final class ShareSettingBean$Data implements KeepBase {
    private String sharePermission;

    public String getSharePermission() {
        return this.sharePermission;
    }

    public void setSharePermission(String sharePermission) {
        this.sharePermission = sharePermission;
    }
}
