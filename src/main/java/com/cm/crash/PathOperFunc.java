/*
 * Declares an empty public class with no members.
 */
package com.cm.crash;

public class PathOperFunc {
}
