/*
 * Extends PathOperFunc$INameFilter and declares no members.
 */
package com.cm.crash;

public interface PathOperFunc$INameFilterTimeLimit extends PathOperFunc$INameFilter {
}
