/*
 * Declares an empty public class with no members of its own.
 */
package com.cm.common.http;

public class URL {
}
