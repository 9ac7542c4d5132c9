/*
 * Orders objects by casting both to String and comparing them lexicographically.
 */
package com.cm.show.pages.photo.camera.request;

import java.util.Comparator;

final class StringComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ((String) o1).compareTo((String) o2);
    }
}
