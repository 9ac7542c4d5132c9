/*
 * Sends detail-page statistics through KInfocClientAssist; each call names a fixed report table
 * and builds its payload as an ampersand-joined key=value string.
 */
package com.cm.show.pages.detail.util;

import android.text.TextUtils;

import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.pages.personal.utils.NormalTools;

/**
 * 详情页infoc
 *
 */

public class DetailInfoC {

    //显示
    public static void reportPageShow(final int actionType, String tag_name) {
        // An empty or null tag is reported as "0", so actionType 2 with no tag yields
        // op=2&tagname=0.
        if (TextUtils.isEmpty(tag_name)) {
            tag_name = "0";
        }
        String content = String.format("op=%d&tagname=%s", actionType, tag_name);
        KInfocClientAssist.getInstance().reportData("shine_detail_page_show",
                content);
    }

    public static void reportLikeButton(int showType) {
        String content = String.format("which=%d", showType);
        KInfocClientAssist.getInstance().reportData("shine_detail_page_like_btn", content);
    }

    public static void reportHeaderIconClick(int showType) {
        String content = String.format("which=%d", showType);
        KInfocClientAssist.getInstance().reportData("shine_detail_page_header_icon", content);
    }

    /**
     * Click events that carry no parameters send an empty payload.
     */
    public static void reportReportClick() {
        KInfocClientAssist.getInstance().reportData("shine_detail_page_report", "");
    }

    public static void reportReplayClick() {
        KInfocClientAssist.getInstance().reportData("shine_detail_page_i_replay", "");
    }

    public static void reportFavorClick() {
        KInfocClientAssist.getInstance().reportData("shine_detail_page_favor", "");
    }

    public static void reportStaticStats(String timeDiff, String isLooped, String loopCount,
                                         String isEnhance, long totalTime) {
        // The int cast applies to totalTime before the division, which is then done in long, so
        // 2500 ms gives "2", truncated to whole seconds.
        String tempViewTime = String.valueOf((int) totalTime / 1000L);
        // Each following step appends one field, yielding
        // net=...&usetime=...&ifdone=...&ifdone2=...&hd_click=...&usetime2=... in that fixed
        // order.
        String networkTypeLocal = "net=" + NormalTools.getNetworkType();
        String viewtimeContent = networkTypeLocal + "&usetime=" + timeDiff;
        String isloopedContent = viewtimeContent + "&ifdone=" + isLooped;
        String loopCountContent = isloopedContent + "&ifdone2=" + loopCount;
        String isEnhanceContent = loopCountContent + "&hd_click=" + isEnhance;
        String tempViewContent = isEnhanceContent + "&usetime2=" + tempViewTime;
        KInfocClientAssist.getInstance().reportData("shine_detail_page_static", tempViewContent);
    }
}
