package com.cm.show.pages.personal.utils;

import com.cm.infoc.kinfoc.KInfocClientAssist;

/**
 * Reports of the cover chooser.
 */
public class PersonalChooseCoverInfoc {
    /**
     * change is 1 when the chooser opens and 2 when it closes after a cover was set.
     */
    public static void reportCoverChange(byte change) {
        String content = String.format("change=%d", change);
        KInfocClientAssist.getInstance().reportData("shine_personal_choose_cover", content);
    }
}
