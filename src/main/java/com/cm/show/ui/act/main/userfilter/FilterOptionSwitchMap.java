/*
 * Builds a lookup table once in a static initializer, storing case numbers 1 to 4 at the index
 * given by each FilterOption constant minus one.
 */
package com.cm.show.ui.act.main.userfilter;

// Maps each FilterOption to its switch case.
final class FilterOptionSwitchMap {
    static final int[] SWITCH_CASES = new int[FilterOption.values().length];

    static {
        // Each store has its own guard, so a NoSuchFieldError for one constant leaves that slot at
        // 0 while the other slots are still filled.
        try {
            SWITCH_CASES[FilterOption.FIRST - 1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_CASES[FilterOption.SECOND - 1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_CASES[FilterOption.THIRD - 1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_CASES[FilterOption.FOURTH - 1] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
