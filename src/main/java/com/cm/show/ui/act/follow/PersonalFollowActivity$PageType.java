/*
 * Validates follow-page types: only 1 and 2 are accepted, and every other byte, including the
 * default 0, is rejected.
 */
package com.cm.show.ui.act.follow;

public final class PersonalFollowActivity$PageType {

    public static boolean isValidType (byte type) {
        boolean valid = false;
        switch (type) {
            case 1:
            case 2:
                valid = true;
                break;
            default:
                break;
        }
        return valid;
    }

}
