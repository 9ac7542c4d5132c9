/*
 * Reports settings page events through the KInfocClientAssist singleton. One call covers the page
 * being shown and one covers each tapped entry (edit profile, feedback, share, logout). Each sends
 * its own event name with an empty data string.
 */
package com.cm.show.pages.setting.util;

import com.cm.infoc.kinfoc.KInfocClientAssist;

public class SettingInfoC {
    /**
     * 页面显示
     */
    public static void reportPageShow() {
        KInfocClientAssist.getInstance().reportData("shine_setting_page_show", "");
    }

    /**
     * 点击事件
     */
    public static void reportEditProfileClick() {
        KInfocClientAssist.getInstance().reportData("shine_setting_page_edit_profile", "");
    }

    public static void reportFeedbackClick() {
        KInfocClientAssist.getInstance().reportData("shine_setting_page_feedback", "");
    }

    public static void reportShareClick() {
        KInfocClientAssist.getInstance().reportData("shine_setting_page_share", "");
    }

    public static void reportLogoutClick() {
        KInfocClientAssist.getInstance().reportData("shine_setting_page_logout", "");
    }
}
