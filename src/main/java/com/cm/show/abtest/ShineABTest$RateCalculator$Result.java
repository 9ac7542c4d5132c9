/*
 * Declares a final class that has no members at all.
 */
package com.cm.show.abtest;

public final class ShineABTest$RateCalculator$Result {
}
