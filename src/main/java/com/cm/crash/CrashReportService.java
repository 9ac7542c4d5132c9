package com.cm.crash;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends crash reports from the separate ":crash.feedback" process, which lives on after the
 * crashing process is gone. startReport hands it the report URL; the request runs on a thread of
 * its own (CrashReportTask) and the service stops when none is left.
 */
public class CrashReportService extends Service {
   static final String EXTRA_URL = "report_url";
   private int running = 0;
   private int lastStartId;

   public static void startReport(String url) {
      Context context = MyCrashHandler.context;
      if(context == null) {
         return;
      }
      Intent intent = new Intent(context, CrashReportService.class);
      intent.putExtra(EXTRA_URL, url);
      context.startService(intent);
   }

   @Override
   public int onStartCommand(Intent intent, int flags, final int startId) {
      final String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
      if(url == null) {
         stopSelf(startId);
         return START_NOT_STICKY;
      }
      synchronized(this) {
         running++;
         lastStartId = startId;
      }
      new Thread(new Runnable() {
         @Override
         public void run() {
            new CrashReportTask(CrashReportService.this, url).run();
            synchronized(CrashReportService.this) {
               running--;
               if(running == 0) {
                  stopSelf(lastStartId);
               }
            }
         }
      }, "CrashReport").start();
      return START_NOT_STICKY;
   }

   /** GETs the report URL; true when the server answered 200. */
   static boolean sendReport(String url) {
      HttpURLConnection connection = null;
      try {
         connection = (HttpURLConnection) new URL(url).openConnection();
         connection.setConnectTimeout(10000);
         connection.setReadTimeout(10000);
         int code = connection.getResponseCode();
         InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
         if(in != null) {
            byte[] buffer = new byte[1024];
            while(in.read(buffer) > 0) {
            }
            in.close();
         }
         return code == 200;
      } catch(Exception e) {
         return false;
      } finally {
         if(connection != null) {
            connection.disconnect();
         }
      }
   }

   @Override
   public IBinder onBind(Intent intent) {
      return null;
   }
}
