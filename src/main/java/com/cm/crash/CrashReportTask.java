package com.cm.crash;

/**
 * Runs CrashReportService.access$2900 with the file name captured at construction.
 */
final class CrashReportTask implements Runnable {
   final String fileName;
   final CrashReportService service;

   CrashReportTask(CrashReportService service, String fileName) {
      this.service = service;
      this.fileName = fileName;
   }

   @Override
   public final void run() {
      CrashReportService.access$2900(this.fileName);
   }
}
