package com.cm.show.pages.main.utils;

import com.cm.infoc.kinfoc.KInfocClientAssist;

/**
 * Statistics of the home screen, sent as key=value lists like ShineInfocReporter's. Flags are 1
 * for true and 2 for false.
 */
public final class ReportUtils {

    private ReportUtils() {
    }

    /** The home pager shows tab (0 shine, 1 following, 2 hot). */
    public static void reportMainTab(byte tab, boolean fromPush) {
        report("shine_main_tab", "tab=" + tab + "&push=" + flag(fromPush));
    }

    /** The home shell started on navigate tab (0 main, 1 personal). */
    public static void reportMainPageStart(byte tab) {
        report("shine_main_page_start", "tab=" + tab);
    }

    /** The user switched the home pager to position. */
    public static void reportMainPageShow(byte position, boolean fromPush) {
        report("shine_main_page_show", "tab=" + position + "&push=" + flag(fromPush));
    }

    /** A visit of the following tab ended: items seen and seconds spent. */
    public static void reportFavor(boolean fromPush, int itemCount, int seconds) {
        report("shine_main_favor", "push=" + flag(fromPush) + "&countview=" + itemCount
                + "&usetime=" + seconds);
    }

    /** The following feed came back to the screen. */
    public static void reportFavorResume() {
        report("shine_main_favor_resume", "resume=1");
    }

    /** A feed load was sent: tab 0 shine, 1 following; type 0 refresh, 1 load more. */
    public static void reportDataDownload(byte tab, byte type) {
        report("shine_main_data_download", "tab=" + tab + "&type=" + type);
    }

    /** The shoot button was tapped on the given home pager tab. */
    public static void reportCameraClick(byte tab) {
        report("shine_main_camera_click", "tab=" + tab);
    }

    /** A like button of a feed card was tapped. */
    public static void reportLikeClick(byte source) {
        report("shine_main_card_click", "click=1&source=" + source);
    }

    /** A comment button of a feed card was tapped. */
    public static void reportCommentClick() {
        report("shine_main_card_click", "click=2&source=1");
    }

    /** An author icon of a feed card was tapped. */
    public static void reportOtherIconClick(byte source) {
        report("shine_main_card_click", "click=3&source=" + source);
    }

    private static byte flag(boolean value) {
        return value ? (byte) 1 : (byte) 2;
    }

    private static void report(String table, String params) {
        KInfocClientAssist.getInstance().reportData(table, params);
    }
}
