package com.cm.show.ui.act.main.userfilter;

/**
 * Case number of each corner (indexed by the corner minus 1) for drawCorner's switch.
 */
final class CornerSwitchMap {
    static final int[] cases = new int[4];

    static {
        cases[Corner.TOP_LEFT - 1] = 1;
        cases[Corner.BOTTOM_LEFT - 1] = 2;
        cases[Corner.TOP_RIGHT - 1] = 3;
        cases[Corner.BOTTOM_RIGHT - 1] = 4;
    }

    private CornerSwitchMap() {
    }
}
