package com.cm.crash;

/**
 * Sends the crash report for the URL captured at construction.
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
      CrashReportService.sendReport(this.fileName);
   }
}
