/*
 * Orders two objects by casting both to String and comparing them lexicographically, so a value
 * that is not a String throws ClassCastException.
 */
package com.cm.show.pages.uicomm;

import java.util.Comparator;

final class StringComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return ((String)first).compareTo((String)second);
    }

    StringComparator() {
    }
}
