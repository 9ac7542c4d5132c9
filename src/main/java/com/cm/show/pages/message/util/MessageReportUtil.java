/*
 * Sends a chat page click report through KInfocClientAssist.
 */
package com.cm.show.pages.message.util;

import com.cm.infoc.kinfoc.KInfocClientAssist;

public class MessageReportUtil {

    public static void reportClick(String openId, String clickType) {
        // Example: openId abc and clickType 2 give openid2=abc&click_type=2.
        String infoc = "openid2=" + openId + "&click_type=" + clickType;
        KInfocClientAssist.getInstance().reportData("shine_msg_chat_page", infoc);
    }
}
