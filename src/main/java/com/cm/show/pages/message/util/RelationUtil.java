/*
 * Declares an empty class with no fields or methods.
 */
package com.cm.show.pages.message.util;

public class RelationUtil {
}
