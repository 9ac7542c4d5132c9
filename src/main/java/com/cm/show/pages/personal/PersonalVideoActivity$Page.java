/*
 * Checks whether a page code is one the video screen supports, which means only 1 or 2.
 */
package com.cm.show.pages.personal;

public final class PersonalVideoActivity$Page {
    public static boolean isValidPage(byte page) {
        switch (page) {
            case (byte) 1:
            case (byte) 2:
                return true;
            default:
                return false;
        }
    }
}
