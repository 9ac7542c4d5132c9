/*
 * Declares an empty interface with no methods or constants.
 */
package com.cm.show.pages;

public interface KeepBase {
}
