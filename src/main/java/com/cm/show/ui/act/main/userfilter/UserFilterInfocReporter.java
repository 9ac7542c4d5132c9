package com.cm.show.ui.act.main.userfilter;

import com.cm.infoc.kinfoc.KInfocClientAssist;

/**
 * KInfoc Reporter for user filter page.
 * 
 * 
 */
public class UserFilterInfocReporter {
    /** The tag for logging messages of KInfoc reporter of the user filter page. */
    private static final String TAG = UserFilterInfocReporter.class.getSimpleName();

    /**
     * Reports user filter page infoc information.
     * 
     * @param pageFrom - source page from which user clicks filter icon
     * @param action - user action on the filter page
     * @param age - user age
     * @param gender - user gender
     * @param accountType - the gender filter chosen by the user
     * @param distance - the distance, in kilo meters, set by user
     * @param ageLowerLimit - the age lower limit set by user
     * @param ageUpperLimit - the age upper limit set by user
     */
    public static void report(byte pageFrom, byte action, byte age, byte gender, byte accountType, short distance, byte ageLowerLimit, byte ageUpperLimit) {
        StringBuilder sb = new StringBuilder();
        // Builds a query-style record, e.g.
        // "showtype=3&click=1&age=25&gender=1&genders=3&dis=100&agedown=18&ageup=30". Every value
        // is numeric, so nothing is escaped.
        sb.append("showtype=").append(pageFrom).append("&").
            append("click=").append(action).append("&").
            append("age=").append(age).append("&").
            append("gender=").append(gender).append("&").
            append("genders=").append(accountType).append("&").
            append("dis=").append(distance).append("&").
            append("agedown=").append(ageLowerLimit).append("&").
            append("ageup=").append(ageUpperLimit);

        String infoc = sb.toString();
        // Each call sends exactly one record under this event name. Changing the name changes
        // where the data is filed.
        KInfocClientAssist.getInstance().reportData("shine_filte_search", infoc);
    }
}
