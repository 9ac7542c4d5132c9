package com.cm.show.ui.report;

/**
 * The from_type values of the shine_personal_center_add_interest_view table: where the interest
 * tag chooser was opened.
 */
public final class ShineInfocReporter$shine_personal_center_add_interest_view {
    /** From the user's own personal center. */
    public static final byte FROM_PERSONAL_CENTER = 1;
    /** From another user's page. */
    public static final byte FROM_USER_CENTER = 2;
    /** From the profile editor opened from page 1. */
    public static final byte SOURCE_FROM_PAGE_1 = 3;
    /** From the profile editor opened from page 2. */
    public static final byte SOURCE_FROM_PAGE_2 = 4;

    private ShineInfocReporter$shine_personal_center_add_interest_view() {
    }
}
