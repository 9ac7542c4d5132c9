package com.cm.show.pages.personal.utils;

import com.cm.infoc.kinfoc.KInfocClientAssist;

/**
 * Reports of the big avatar viewer.
 */
public class BigIconInfoC {
    /**
     * ifOther is 1 for one's own avatar and 2 for another user's; result is 1 when the picture
     * loaded and 2 when it failed.
     */
    public static void reportBigIconClick(byte ifOther, byte result) {
        String content = String.format("ifother=%d&result=%d", ifOther, result);
        KInfocClientAssist.getInstance().reportData("shine_big_icon_click", content);
    }
}
