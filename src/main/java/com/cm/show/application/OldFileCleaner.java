/*
 * Runnable that prunes one directory. Files past the age limit are deleted while more than 40
 * entries remain, and remaining .bak files are deleted whatever their age. Nothing happens when
 * the directory is null, missing or cannot be listed.
 */
package com.cm.show.application;

import java.io.File;

final class OldFileCleaner implements Runnable {
    final ShowApplication application;
    final File directory;

    OldFileCleaner(ShowApplication showApplication, File file) {
        this.application = showApplication;
        this.directory = file;
    }

    // Deletes files older than two days while more than 40 remain, and removes .bak files.
    @Override
    public final void run() {
        if (this.directory != null && this.directory.exists()) {
            File[] listFiles = this.directory.listFiles();
            int deleted = 0;
            if (listFiles != null) {
                int length = listFiles.length;
                for (File file : listFiles) {
                    // length is the count at listing time, and .bak deletions are not counted, so
                    // only age-based deletions bring the total toward 40. Example: with 45 entries
                    // all older than two days, the loop stops after 5 deletions because 45 minus 5
                    // is 40.
                    if (System.currentTimeMillis() - file.lastModified() <= 172800000 || length <= 40) {
                        if (file.getPath().endsWith(".bak")) {
                            file.delete();
                        }
                    } else {
                        file.delete();
                        deleted++;
                        if (length - deleted <= 40) {
                            return;
                        }
                    }
                }
            }
        }
    }
}
