/*
 * Stand-in for FileUtils of the maker's utility library com.cmcm.utils (not served).
 */
package com.cmcm.utils;

import java.io.File;

public class FileUtils {

    /**
     * Creates the directory and its missing parents; true when it exists afterwards.
     */
    public static boolean makeDirs(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
