/*
 * Declares a final class whose only member is a TAG set to its simple name.
 */
package com.cm.show.abtest;

public final class ShineABTest {

    private static final String TAG = ShineABTest.class.getSimpleName();

}
