/*
 * Normalises a directory path so a file name can be appended directly.
 */
package com.cm.crash;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    public static String withTrailingSeparator(String str) {

        // Null or empty input becomes the bare separator; "a/b" becomes "a/b/", while "a/b/" is
        // returned unchanged.
        if (TextUtils.isEmpty(str)) {
            str = File.separator;
        } else if (str.charAt(str.length() - 1) != File.separatorChar) {
            str = str + File.separatorChar;
        }
        return str;
    }
}
