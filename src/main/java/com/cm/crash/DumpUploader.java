/*
 * Packs crash dump files into one zip, uploads it under a name built from the app's version code
 * and the current time, and on success asks the crash handler to trim the uploaded files. The
 * upload path is static and needs no instance; the singleton accessor stands apart from it.
 */
package com.cm.crash;

import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DumpUploader {

    private static DumpUploader instance = null;
    static final String primaryPath = ConflictCommons.getPrimaryPath();
    static final String secondaryPath = ConflictCommons.getSecondaryPath();
    static final String tertiaryPath = ConflictCommons.getTertiaryPath();
    static final String quaternaryPath = ConflictCommons.getQuaternaryPath();
    Boolean uploading = Boolean.valueOf(false);

    Object lock = new Object();

    /** 将dump文件打包为crash.zip后上传，上传成功则通知崩溃处理器 */
    static void uploadDumps(File[] files, String dumpDir, String destination) {
        if (files != null && files.length != 0) {
            if (dumpDir != null) {
                // dumpDir becomes the zip's full path, e.g. "/data/dumps" gives
                // "/data/dumps/crash.zip"; a null dumpDir skips zipping and upload entirely.
                dumpDir = FileUtils.withTrailingSeparator(dumpDir) + "crash.zip";
            }
            if (dumpDir != null) {
                File zipFile = new File(dumpDir);
                // Removes any zip left from an earlier run so the new archive is built from
                // scratch.
                zipFile.delete();
                if (ZipHelper.zipFiles(files, zipFile)) {
                    String time = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    if (UploadFile.uploadFile("mobileduba___" + Env.getVersionCode(ApplicationDelegate.getApplication()) + "___" + time + ".zip", destination, zipFile)) {
                        // Trimming runs only after a successful upload, so dumps whose upload
                        // failed stay on disk for a later attempt.
                        MyCrashHandler.getInstance().trimOldFiles(true, files);
                    }
                }
                // The zip is removed whether or not the upload succeeded, so it never piles up
                // beside the dumps.
                zipFile.delete();
            }
        }
    }

    private DumpUploader() {

    }

    /**
     * Creates the single instance lazily; synchronized so concurrent first calls all get the same
     * object.
     */
    public static synchronized DumpUploader getInstance() {
        if (instance == null) {
            instance = new DumpUploader();
        }
        return instance;
    }



}
