/*
 * Interface extending PathOperFunc$IKStringList with no members of its own.
 */
package com.cm.crash;

public interface PathOperFunc$IFilesAndFoldersStringList extends PathOperFunc$IKStringList {
}
