/*
 * Extracts the files of a zip archive into a directory, optionally keeping only entries whose
 * output path contains a given name. unzipLibrary wraps the work in an UnzipLibraryRunnable with
 * no name filter, and unzipFile walks the entries, skips directories and paths that resolve
 * outside the target, creates each output file, copies its bytes and reports through
 * UnzipCallBack.
 */
package com.cm.show.pages.photo.camera.utils;

import android.text.TextUtils;

import com.cm.common.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CZipUtil {
    public static void unzipLibrary(final String folderFilePath, final
            String dstPath, UnzipCallBack callBack) {
        UnzipLibraryRunnable unzipLibraryRunnable = new UnzipLibraryRunnable(folderFilePath,
                dstPath, callBack);
        // run() is called directly, not posted, so extraction blocks the calling thread until it
        // finishes.
        unzipLibraryRunnable.run();
    }


    /**
     * Returns true once every entry is processed and false on any IOException; a null callBack
     * silences both callbacks and also skips deleting the source zip.
     */
    static boolean unzipFile(String zipFileString, String outPathString, String lib_FileName,
                             UnzipCallBack callBack) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFileString);
            Enumeration<?> zipentry = zipFile.entries();
            ZipEntry entry;
            InputStream inputStream;
            byte[] buffer = new byte[1024];
            int count;
            while (zipentry.hasMoreElements()) {
                entry = (ZipEntry) zipentry.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }

                String zipEntryName = entry.getName();
                // Backslash separators are rewritten, so an entry named lib\a.so lands in a
                // subfolder lib instead of as one file with a backslash in its name.
                if (zipEntryName != null && zipEntryName.indexOf("\\") != -1)
                    zipEntryName = zipEntryName.replaceAll("\\\\", File
                            .separator);
                String outPath = (outPathString
                        + File.separator + zipEntryName);
                // A null or empty lib_FileName keeps every file; otherwise this is a plain
                // substring test on the whole output path, so a match in the directory part also
                // counts.
                if (!TextUtils.isEmpty(lib_FileName) &&
                        outPath.indexOf(lib_FileName) == -1) {
                    continue;
                }
                if (!isWithinDir(outPathString, outPath)) {
                    continue;
                }
                File dst = prepareFile(outPath);

                OutputStream outputStream = new BufferedOutputStream(
                        new FileOutputStream(dst));

                inputStream = null;
                try {
                    inputStream = new BufferedInputStream(
                            zipFile.getInputStream(entry));

                    while ((count = inputStream.read(buffer, 0, 1024)) != -1) {
                        outputStream.write(buffer, 0, count);
                    }
                    outputStream.flush();
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } finally {
                        outputStream.close();
                    }
                }
            }
            zipFile.close();

            // The archive is deleted only after a successful extraction and only when a callback
            // was given; a failed delete is ignored.
            if (callBack != null) {
                callBack.onSuccess();
                try {
                    File zipFile2 = new File(zipFileString);
                    zipFile2.delete();
                } catch (Exception e) {
                }
            }
            return true;
        } catch (FileNotFoundException e) {
            if (callBack != null) {
                callBack.onFailure();
            }
        } catch (IOException e) {
            if (callBack != null) {
                callBack.onFailure();
            }
        } finally {
            FileUtils.close(zipFile);
        }
        return false;
    }

    /**
     * Compares canonical paths, which resolve .. segments; for base /data/lib and entry ../x.so
     * the target is /data/x.so, which lacks the /data/lib/ prefix and is rejected.
     */
    private static boolean isWithinDir(String dirPath, String path) throws IOException {
        String base = new File(dirPath + File.separator).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // The trailing separator keeps a sibling such as /data/lib2 from passing as inside
        // /data/lib.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Creates missing parent folders and an empty file; if createNewFile fails the error is
     * dropped, and the FileOutputStream opened next throws FileNotFoundException, which unzipFile
     * reports as failure.
     */
    private static File prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        return file;
    }
}
