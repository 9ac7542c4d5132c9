/*
 * Debug logger that writes only when a marker file exists on external storage. The check runs
 * once, on the first call. After that, each enabled call writes to logcat and appends the text
 * with a timestamp to a per-run file in the app's files directory.
 */
package com.cm.show.pages.login;

import android.os.Environment;
import android.util.Log;

import com.cm.show.application.ShowApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginLog {
    private static boolean enabled = false;
    private static boolean initialized = false;
    static long startTime;

    public static void log(String txt) {
        try {
            if (!initialized) {
                // This flag is set before the checks, so if reading external storage throws,
                // logging stays off for the rest of the process and the check is never retried.
                initialized = true;
                startTime = System.currentTimeMillis();
                // Logging is enabled only when the marker file exists on external storage.
                String basePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + File.separatorChar + "aaa_bbb_kk_x_y";
                File enSystemFile = new File(basePath + "_k.txt");
                if (enSystemFile.exists()) {
                    enabled = true;
                }
                else {
                    enabled = false;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (enabled) {

            Log.i("LoginLog", txt);

            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String time = format.format(curDate);
            String cont = txt + " " + new Date().toString();
            cont += "\r\n";
            // Every entry of one run goes to the same file because startTime is fixed on the first
            // call, and a new process starts a new file.
            File logFile = new File(ShowApplication.getContext().getFilesDir(),
                    "logs_abc" + startTime + ".txt");
            OutputStream output = null;
            // The file is reopened in append mode for each entry and closed in finally. A failure
            // to open or write is printed, and that entry is dropped.
            try {
                output = new FileOutputStream(logFile, true);
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (output != null) {
                try {
                    output.write(cont.getBytes());
                    output.flush();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    try {
                        output.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
