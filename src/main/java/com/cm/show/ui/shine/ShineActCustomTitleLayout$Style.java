/*
 * Declares an empty final class with no fields or methods.
 */
package com.cm.show.ui.shine;

public final class ShineActCustomTitleLayout$Style {
}
