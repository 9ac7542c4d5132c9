/*
 * Empty holder class; the private constructor prevents creating instances.
 */
package com.cm.show.util;

public final class SpanUtils {
    private SpanUtils() {}
}
