/*
 * Holds the server's reply to a share setting call: a result code plus the share permission data,
 * set and read through plain accessors.
 */
package com.cm.show.pages.setting.bean;

import com.cm.show.pages.KeepBase;

/**
 * Response of share/set and share/get: {"code":"0","data":{"sharePermission":"0"}}.
 */
public final class ShareSettingBean implements KeepBase {
    /**
     * Kept as a string; the sample reply uses "0".
     */
    private String code;
    private ShareSettingBean$Data data;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ShareSettingBean$Data getData() {
        return this.data;
    }

    public void setData(ShareSettingBean$Data data) {
        this.data = data;
    }
}
