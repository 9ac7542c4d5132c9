/*
 * File-based operation log built on java.util.logging. One instance is created when the class
 * loads; its constructor registers the package-install and shutdown receivers when an application
 * context exists. Each log call formats "[tag]/ msg" and, only while external storage is mounted,
 * lazily builds the logger and writes at INFO, swallowing every failure. Output rotates over three
 * files of up to 512000 bytes named by process kind, and the receivers can close or disable it.
 */
package com.cm.crash;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;

import com.cm.common.runtime.ApplicationDelegate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CM Defalut Logger
 *
 *
 */
public class OpLog {

    public static File logDir = new File(Env.getStoragePath(), "logs");

    /**
     * SimpleDateFormat: yyyy-MM-dd HH:mm:ss
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Created during class initialization after logDir and dateFormat, so the constructor runs on
     * first use of OpLog.
     */
    private static OpLog instance = new OpLog();

    /**
     * Set by OpLog$OpLogReceiver; once true, initLogger never builds a logger again.
     */
    boolean disabled = false;
    FileHandler fileHandler = null;
    Logger logger = null;

    boolean unusedFlag = false;

    private synchronized void initLogger() {
        if (logger == null && !disabled) {
            try {
                if (!logDir.exists() && logDir.mkdirs()) {
                    System.err.println("CM LOG");
                }

                OpLog$OpLogFormatter formatter = new OpLog$OpLogFormatter();
                String logFileName;
                String loggerName;
                // The feedback-process check comes first, so it wins when both checks hold.
                if (RuntimeCheck.isFeedbackProcess()) {
                    logFileName = "/CRAP%g.xlog";
                    loggerName = "cm.log.crapro";
                } else if (RuntimeCheck.isCrashSeen()) {
                    logFileName = "/UIPro%g.xlog";
                    loggerName = "cm.log.uipro";
                } else {
                    logFileName = "/%g.xlog";
                    loggerName = "cm.log.default";
                }

                // %g becomes the generation 0 to 2, so UIPro%g.xlog yields UIPro0.xlog to
                // UIPro2.xlog, each up to 512000 bytes and appended to across restarts.
                fileHandler = new FileHandler(logDir.getAbsolutePath() + logFileName, 512000, 3, true);
                fileHandler.setLevel(Level.ALL);
                fileHandler.setFormatter(formatter);
                logger = Logger.getLogger(loggerName);
                logger.addHandler(fileHandler);
            } catch (Exception e) {
                logger = null;
                fileHandler = null;
                // log catches this, so the next log call tries again.
                throw new IllegalStateException("cm operation logger init faild!");
            }
        }
    }

    private OpLog() {
        Context context = ApplicationDelegate.getApplication();
        if (null != context) {
            if (null == packageReceiver) {
                packageReceiver = new OpLog$OpLogReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
                intentFilter.addDataScheme("package");
                context.registerReceiver(packageReceiver, intentFilter);
            }
            if (null == shutdownReceiver) {
                shutdownReceiver = new OpLog$ShutdownReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                // 关机广播
                intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
                context.registerReceiver(shutdownReceiver, intentFilter);
            }
        }
    }

    private static synchronized OpLog getInstance() {
        return instance;
    }

    public static void log(String tag, String msg) {
        OpLog self = getInstance();
        // With storage not mounted the message is dropped; otherwise the formatter prefixes the
        // time, giving "yyyy-MM-dd HH:mm:ss : [UNEXC]/ text".
        String formatMsg = String.format("[%s]/ %s", tag, msg);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                self.initLogger();
                if (self.logger != null) {
                    self.logger.info(formatMsg);
                }
            } catch (Exception e) {
            }
        }
    }

    // com.android.cts 和 android.tests.devicesetup 安装后停止写日志
    OpLog$OpLogReceiver packageReceiver;

    // 关机后需要清楚filehandle对象
    OpLog$ShutdownReceiver shutdownReceiver;
}
