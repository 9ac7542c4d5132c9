package com.cm.show.ui.act.main.userfilter;

/**
 * The four options of a filter group, numbered from 1.
 */
final class FilterOption {
    static final int FIRST = 1;
    static final int SECOND = 2;
    static final int THIRD = 3;
    static final int FOURTH = 4;

    private FilterOption() {
    }

    static int[] values() {
        return new int[]{FIRST, SECOND, THIRD, FOURTH};
    }
}
