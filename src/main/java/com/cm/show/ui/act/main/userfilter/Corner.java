package com.cm.show.ui.act.main.userfilter;

/**
 * The rounded corners of UserFilterRadioGrpBgView, numbered from 1.
 */
final class Corner {
    static final int TOP_LEFT = 1;
    static final int BOTTOM_LEFT = 2;
    static final int TOP_RIGHT = 3;
    static final int BOTTOM_RIGHT = 4;

    private Corner() {
    }
}
