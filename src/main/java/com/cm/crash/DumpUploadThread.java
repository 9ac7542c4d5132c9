/*
 * Background thread that collects dump files from four directories by name prefix, checks an
 * upload rate limit kept in shared preferences, and sends each non-empty set to its own
 * DumpUploader path. The limit state lives under LastBugFeedCount and LastBugFeedTime. The finally
 * block always clears the uploader's uploading flag under its lock, so a later upload can start
 * even after a failure.
 */
package com.cm.crash;

import java.io.File;

final class DumpUploadThread extends Thread {
   final DumpUploader uploader;

   DumpUploadThread(DumpUploader uploader) {
      this.uploader = uploader;
   }

   @Override
   public final void run() {
      try {
         boolean shouldUpload = true;
         MyCrashHandler handler = MyCrashHandler.getInstance();
         MyCrashHandler.getInstance();
         // listDumpFiles may give null or an empty array; every later check treats both cases as
         // having no files.
         File[] crashFiles = handler.listDumpFiles(MyCrashHandler.getDumpDir(), "crash_");
         File[] minidumpFiles = MyCrashHandler.getInstance().listDumpFiles(MyCrashHandler.getMinidumpDir(), "md_");
         File[] anrFiles = MyCrashHandler.getInstance().listDumpFiles(MyCrashHandler.getAnrDir(), "anr_");
         File[] appAnrFiles = MyCrashHandler.getInstance().listDumpFiles(MyCrashHandler.getAppAnrLogDir(), "data_app_anr");
         if(crashFiles != null && crashFiles.length != 0 || minidumpFiles != null && minidumpFiles.length != 0
               || anrFiles != null && anrFiles.length != 0 || appAnrFiles != null && appAnrFiles.length != 0) {
            int feedCount = ServiceConfigManager.getInstance().getInt("LastBugFeedCount", 0);
            long lastFeedTime = ServiceConfigManager.getInstance().getLong("LastBugFeedTime", 0L);
            long now = System.currentTimeMillis();
            // Up to three uploads half an hour apart; after that, the counter resets once a day has passed
            if(feedCount >= 3) {
               // 86400000 ms is one day; the upload after this reset is not counted, so up to
               // three more counted uploads can follow it.
               if(now - lastFeedTime >= 86400000L) {
                  ServiceConfigManager.getInstance().putInt("LastBugFeedCount", 0);
               } else {
                  shouldUpload = false;
               }
            } else if(now - lastFeedTime >= 1800000L) {
               ServiceConfigManager manager = ServiceConfigManager.getInstance();
               feedCount = feedCount + 1;
               manager.putInt("LastBugFeedCount", feedCount);
            } else {
               shouldUpload = false;
            }

            if(shouldUpload) {
               // The time is stored before any upload runs, so an upload that fails still uses up
               // its slot.
               ServiceConfigManager.getInstance().putLong("LastBugFeedTime", now);
               if(crashFiles != null && crashFiles.length != 0) {
                  MyCrashHandler.getInstance();
                  DumpUploader.uploadDumps(crashFiles, MyCrashHandler.getDumpDir(), DumpUploader.primaryPath);
               }

               if(minidumpFiles != null && minidumpFiles.length != 0) {
                  DumpUploader.uploadDumps(minidumpFiles, MyCrashHandler.getMinidumpDir(), DumpUploader.secondaryPath);
               }

               if(anrFiles != null && anrFiles.length != 0) {
                  DumpUploader.uploadDumps(anrFiles, MyCrashHandler.getAnrDir(), DumpUploader.tertiaryPath);
               }

               if(appAnrFiles != null && appAnrFiles.length != 0) {
                  DumpUploader.uploadDumps(appAnrFiles, MyCrashHandler.getAppAnrLogDir(), DumpUploader.quaternaryPath);
               }
            }
         }
      } catch (Exception e) {
         // Any exception ends the run silently, but the finally block still clears the flag.
         ;
      } finally {
         synchronized(this.uploader.lock) {
            this.uploader.uploading = false;
         }
      }

   }
}
