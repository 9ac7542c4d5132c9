/*
 * Stand-in for the platform's internal interface com.android.internal.util.Predicate, which
 * Android removed from its framework after 7.1. The served Fresco 0.8.1 still links against it
 * (memory caches and their inspectors), so without it Fresco cannot start on SDK 35.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
