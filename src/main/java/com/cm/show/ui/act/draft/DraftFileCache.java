/*
 * Builds the draft directory path under the app's internal files directory and creates that
 * directory when it is missing.
 */
package com.cm.show.ui.act.draft;

import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;

public final class DraftFileCache {

    public DraftFileCache() {
        File dir = new File(getDraftDir());
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /**
     * The path ends with a separator, so a files directory F gives F/draft/ and file names can be
     * appended directly.
     */
    static String getDraftDir() {
        return new StringBuilder()
                .append(ApplicationDelegate.getContext().getFilesDir().getAbsolutePath())
                .append(File.separatorChar)
                .append("draft")
                .append(File.separatorChar)
                .toString();
    }
}
