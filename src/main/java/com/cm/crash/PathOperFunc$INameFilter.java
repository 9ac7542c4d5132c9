/*
 * Public interface that declares no members.
 */
package com.cm.crash;

public interface PathOperFunc$INameFilter {
}
