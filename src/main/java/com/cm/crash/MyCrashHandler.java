/*
 * Handles uncaught exceptions and ANRs by writing text reports into directories under the app
 * cache directory, each headed by a device and memory summary from buildDeviceInfo.
 * uncaughtException logs the trace to OpLog, records the crash time and writes the crash file,
 * which sets the shared static dumpKey. It then hands a report query to CrashReportService and may
 * start a dump upload, and only then kills the process or passes the crash to defaultHandler.
 * checkANROnStart fills channel and device id, installs the ANR listener and copies a matching
 * system ANR trace. context must be set before any report is built, since buildDeviceInfo reads
 * its package name.
 */
package com.cm.crash;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.cm.common.http.KNetUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    public static Context context = null;
    private static MyCrashHandler instance;
    private static String dumpDir = null;
    /**
     * Dump key of the latest crash: writeCrashLog sets it, then uncaughtException reads it for the
     * report query and the kill decision; it keeps its value between crashes in one process.
     */
    private static String dumpKey = "0";
    private static String sqliteVersion = null;
    /**
     * Cached by initDeviceId; an empty string after a failed lookup, which stops further lookups.
     */
    private static String deviceId = null;
    /**
     * Set once getDumpDir has computed dumpDir, so the cache directory is read only on the first
     * call.
     */
    private static boolean dumpDirReady = false;
    /**
     * Crashes are passed on to this handler at the end of uncaughtException unless the process is
     * killed or reporting is off; nothing is forwarded when it is null.
     */
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static String appVersion;
    /**
     * Filled in by MyCrashHandler$1; until then it is null, which buildDeviceInfo and the report
     * query print as "null".
     */
    public static String channel = null;
    public static String codeVersion;
    public static boolean enabled = false;
    /**
     * Bit flags; the bit with value 2 is printed as debug=true and, when set, skips the report and
     * dump upload, e.g. 3 & 2 = 2 gives debug=true.
     */
    public static int appFlags = 0;
    /**
     * Millisecond base for the runtime= line, which prints now minus startTime.
     */
    public long startTime;
    private static int maxFileAgeMillis = 600000;
    /**
     * When false, uncaughtException skips the OpLog trace and the report query and returns without
     * killing the process or calling defaultHandler; the crash file is still written and an upload
     * may still start.
     */
    private boolean reportEnabled = true;

    public static String getMinidumpDir() {
        return Commons.getCacheDirectory() + "minidump/";
    }

    /**
     * Target of MyCrashHandler$2; unlike getDumpDir this path is rebuilt from the cache directory
     * on every call.
     */
    public static String getAnrDir() {
        return Commons.getCacheDirectory() + "anr/";
    }

    /**
     * Destination for system ANR traces copied by checkANROnStart.
     */
    public static String getAppAnrLogDir() {
        return Commons.getCacheDirectory() + "app_anrlogs/";
    }

    /**
     * Caches the path on first use, so later changes in the cache directory do not move crash
     * files.
     */
    public static String getDumpDir() {
        if (!dumpDirReady) {
            dumpDir = Commons.getCacheDirectory() + "dump/";
            dumpDirReady = true;
        }
        return dumpDir;
    }

    /**
     * Lazily creates one shared handler; synchronized so concurrent first calls cannot create two.
     */
    public static synchronized MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    /**
     * Free bytes on the data partition: available blocks times block size, both widened to long
     * first so large partitions do not overflow int, e.g. 1,000 blocks of 4,096 bytes gives
     * 4,096,000. Returns 0 if the directory is missing or StatFs throws.
     */
    private static long getAvailableDataSpace() {
        File path = Environment.getDataDirectory();
        if (path != null && path.exists()) {
            try {
                StatFs stat = new StatFs(path.getPath());
                long blockSize = (long) stat.getBlockSize();
                long availableBlocks = (long) stat.getAvailableBlocks();
                return availableBlocks * blockSize;
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * With deleteAll every file is deleted; otherwise, with more than three files, they are sorted
     * by FileNameComparator and all but the last three are deleted, e.g. five files lose indices 0
     * and 1. Null or up to three files do nothing, and failed deletes are ignored. Callers trim
     * before writing, so four matching files can exist afterwards.
     */
    public final void trimOldFiles(boolean deleteAll, File[] files) {
        int i;
        if (files != null) {
            if (deleteAll) {
                for (i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            } else if (files.length > 3) {
                Arrays.sort(files, new FileNameComparator(this));
                int removeCount = files.length - 3;
                for (i = 0; i < removeCount; i++) {
                    files[i].delete();
                }
            }
        }
    }

    /**
     * Returns totalPss/dalvikPss/nativePss/otherPss/maxMemory/otherStats, where otherStats is the
     * private int array of Debug.MemoryInfo read by reflection and joined with commas; if it
     * cannot be read the last part is empty, e.g. 12000/4000/3000/5000/268435456/. PSS values are
     * in kB, maxMemory in bytes.
     */
    private static String getMemoryInfoString() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        StringBuffer buffer = new StringBuffer(128);
        try {
            Field field2 = memoryInfo.getClass().getDeclaredField("otherStats");
            field2.setAccessible(true);
            int[] otherStats = (int[]) field2.get(memoryInfo);
            if (otherStats != null && otherStats.length > 0) {
                for (int index = 0; index < otherStats.length; index++) {
                    buffer.append(otherStats[index]);
                    if (index < otherStats.length - 1) {
                        buffer.append(',');
                    }
                }
            }
        } catch (Exception e) {
        }
        return memoryInfo.getTotalPss() + "/" + memoryInfo.dalvikPss + "/" + memoryInfo.nativePss + "/" + memoryInfo.otherPss + "/" + Runtime.getRuntime().maxMemory() + "/" + buffer.toString();
    }

    /**
     * Counts entries in /proc/self/fd; 0 when it is missing, -2 when it is not a directory, and -1
     * on any exception, including listFiles returning null.
     */
    private static int countOpenFds() {
        int result = -1;
        try {
            File fdDir = new File("/proc/self/fd");
            if (fdDir.exists()) {
                if (fdDir.isDirectory()) {
                    result = fdDir.listFiles().length;
                } else {
                    result = -2;
                }
            } else {
                result = 0;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Looks the id up only while it is null, so a null result is retried on the next call, while
     * an exception leaves "" for good.
     */
    static void initDeviceId() {
        try {
            if (deviceId == null) {
                deviceId = SystemUtils.getAndroidId(context);
            }
        } catch (Exception e) {
            deviceId = "";
        }
    }

    /**
     * Builds the key=value header placed before crash and ANR text; system properties fall back to
     * "unknown", several keys have empty values, and runtime= is milliseconds since startTime. The
     * second signature entry follows prodid= on its own line only when the lookup returns exactly
     * two entries.
     */
    final String buildDeviceInfo() {
        initDeviceId();
        StringBuilder infoBuilder = new StringBuilder();
        infoBuilder.append("-----infromation----\n");
        infoBuilder.append("me=").append(appVersion).append("\n");
        infoBuilder.append("codeme=").append(codeVersion).append("\n");
        infoBuilder.append("appflags=").append(String.valueOf(appFlags)).append("\n");
        infoBuilder.append("debug=").append(String.valueOf((appFlags & 2) != 0)).append("\n");
        infoBuilder.append("imei=").append(deviceId).append("\n");
        infoBuilder.append("aid=").append(deviceId).append("\n");
        infoBuilder.append("board=").append(SystemProperties.get("ro.product.board", "unknown")).append("\n");
        infoBuilder.append("bootloader=").append(SystemProperties.get("ro.bootloader", "unknown")).append("\n");
        infoBuilder.append("brand=").append(SystemProperties.get("ro.product.brand", "unknown")).append("\n");
        infoBuilder.append("cpu_abi=").append(SystemProperties.get("ro.product.cpu.abi", "unknown")).append("\n");
        infoBuilder.append("cpu_abi2=").append(SystemProperties.get("ro.product.cpu.abi2", "unknown")).append("\n");
        infoBuilder.append("device=").append(SystemProperties.get("ro.product.device", "unknown")).append("\n");
        infoBuilder.append("display=").append(SystemProperties.get("ro.build.display.id", "unknown")).append("\n");
        infoBuilder.append("fingerprint=").append(SystemProperties.get("ro.build.fingerprint", "unknown")).append("\n");
        infoBuilder.append("hardware=").append(SystemProperties.get("ro.hardware", "unknown")).append("\n");
        infoBuilder.append("host=").append(SystemProperties.get("ro.build.host", "unknown")).append("\n");
        infoBuilder.append("id=").append(SystemProperties.get("ro.build.id", "unknown")).append("\n");
        infoBuilder.append("manufacturer=").append(SystemProperties.get("ro.product.manufacturer", "unknown")).append("\n");
        infoBuilder.append("model=").append(SystemProperties.get("ro.product.model", "unknown")).append("\n");
        infoBuilder.append("product=").append(SystemProperties.get("ro.product.name", "unknown")).append("\n");
        infoBuilder.append("radio=").append(SystemProperties.get("gsm.version.baseband", "unknown")).append("\n");
        infoBuilder.append("tags=").append(SystemProperties.get("ro.build.tags", "unknown")).append("\n");
        infoBuilder.append("type=").append(SystemProperties.get("ro.build.type", "unknown")).append("\n");
        infoBuilder.append("user=").append(SystemProperties.get("ro.build.user", "unknown")).append("\n");
        infoBuilder.append("codename=").append(SystemProperties.get("ro.build.version.codename", "unknown")).append("\n");
        infoBuilder.append("incremental=").append(SystemProperties.get("ro.build.version.incremental", "unknown")).append("\n");
        infoBuilder.append("release=").append(SystemProperties.get("ro.build.version.release", "unknown")).append("\n");
        infoBuilder.append("sdk=").append(SystemProperties.get("ro.build.version.sdk", "unknown")).append("\n");
        infoBuilder.append("language=").append(Locale.getDefault().getLanguage()).append("\n");
        infoBuilder.append("channel=").append(channel).append("\n");
        infoBuilder.append("actnumber=").append("\n");
        infoBuilder.append("foregact=").append("\n");
        infoBuilder.append("meminfo=").append(getMemoryInfoString()).append("\n");
        infoBuilder.append("nativefd=").append(countOpenFds()).append("\n");
        infoBuilder.append("runtime=").append(System.currentTimeMillis() - startTime).append("\n");
        infoBuilder.append("Launcher=").append(SystemUtils.getLauncherAppName(context)).append("\n");
        infoBuilder.append("Root=").append(Integer.toString(0)).append("\n");
        infoBuilder.append("storage=").append("").append("\n");
        infoBuilder.append("procname=").append("\n");
        infoBuilder.append("msver=").append("\n");
        infoBuilder.append("sqlite_ver=").append(sqliteVersion).append("\n");
        infoBuilder.append("prodid=");
        new GetPkgSignatureHash();
        String[] pkgSign = GetPkgSignatureHash.getPackageSignatures(context.getPackageName());
        if (pkgSign != null && pkgSign.length == 2) {
            infoBuilder.append("\n" + pkgSign[1]);
        }
        return infoBuilder.toString();
    }

    /**
     * Runs logcat with the given options into a temporary cache file, waits, and returns the last
     * 301 lines, each prefixed with a tab and ending in a newline; if the file cannot be read the
     * result is empty.
     */
    private static String readLogcat(String filter) {
        StringBuilder builder = new StringBuilder();
        ArrayList<String> messages = new ArrayList();
        try {
            File tempFile = new File(context.getCacheDir(), "logcat_txt.temp");
            // Removing the old file first means a stale copy is not read back when logcat fails to
            // write.
            if (tempFile.exists()) {
                tempFile.delete();
            }
            try {
                Process process = Runtime.getRuntime().exec("logcat " + filter + " -f " + tempFile.getAbsolutePath());
                // Both callers pass -d, which makes logcat dump and exit; without it logcat keeps
                // running and waitFor blocks.
                process.waitFor();
                process.destroy();
            } catch (IOException e) {
            }
            BufferedReader reader = new BufferedReader(new FileReader(tempFile));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (messages.size() > 300) {
                    messages.remove(0);
                }
                messages.add(line);
            }
            reader.close();
            tempFile.delete();
            for (String message : messages) {
                builder.append("\t" + message + "\n");
            }
        } catch (Throwable th) {
        }
        return builder.toString();
    }

    /**
     * Writes one crash file and returns its text: device header, localized message, dex path info
     * for dex-related crashes, the trace of each throwable in the cause chain, the dump key, and
     * forceMsg under attachinfo when non-empty. The returned string lacks the dump key lines.
     * dumpKey becomes "1000" if CalcDumpKey throws; any other exception stops writing and is
     * printed.
     */
    private String writeCrashLog(Throwable throwable, String forceMsg) {
        File f;
        FileWriter writer = null;
        PrintWriter stackWriter;
        String message = "";
        try {

            MyCrashHandler.getInstance();
            trimOldFiles(false, listDumpFiles(getDumpDir(), "crash_"));
            try {
                dumpKey = CalcDumpKey.calculate(throwable);
            } catch (Exception e2) {
                dumpKey = "1000";
            }
            String dataStr = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            f = new File(getDumpDir());
            if (!f.exists()) {
                f.mkdir();
            }
            // FileWriter truncates, and the name has second resolution, so two crashes in one
            // second share a file and the later one replaces the earlier.
            f = new File(getDumpDir() + "crash_" + appVersion + "_" + dataStr + ".txt");
            writer = new FileWriter(f);
            message = buildDeviceInfo();
            message = message + "\n\n----exception localized message----\n";
            String lm = throwable.getLocalizedMessage();
            if (lm != null) {
                message = message + lm;
            }
            message = message + "\n\n----exception stack trace----\n";
            if (ProbeCrash.isDexRelated(throwable)) {
                message = message + DexPathInfo.getInfo(context) + "\n";
                // less than 30 MB free on the data partition
                if (getAvailableDataSpace() < 31457280L) {
                    dumpKey = "65535";
                }
            }
            writer.write(message);
            stackWriter = new PrintWriter(writer);
            // printStackTrace already includes Caused by sections, so a cause appears once under
            // each enclosing level, both in the file and in the returned text.
            for (; throwable != null; throwable = throwable.getCause()) {
                throwable.printStackTrace(stackWriter);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                PrintWriter traceWriter = new PrintWriter(output);
                throwable.printStackTrace(traceWriter);
                traceWriter.flush();
                message = message + new String(output.toByteArray());
                message = message + "\n";
            }
            writer.write("-----dumpkey----");
            writer.write("\ndumpkey=" + dumpKey + "\n\n");
            if (!TextUtils.isEmpty(forceMsg)) {
                String extMsg = "\n\n----attachinfo----\n" + forceMsg;
                message = message + extMsg;
                writer.write(extMsg);
            }
            stackWriter.close();
            writer.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            com.cm.common.io.FileUtils.close(writer);
        }
        return message;

    }

    /**
     * Returns the names in dumpDir accepted by a PrefixFilenameFilter for filterPrefix, sorted by
     * ReverseStringComparator, as Files. Returns null, not an empty array, when the directory is
     * missing or nothing matches; trimOldFiles treats null as nothing to do.
     */
    public final File[] listDumpFiles(String dumpDir, String filterPrefix) {
        File dumpDirFo = new File(dumpDir);
        if (dumpDirFo.exists()) {
            String[] filenameList = dumpDirFo.list(new PrefixFilenameFilter(this, filterPrefix));
            if (filenameList != null && filenameList.length != 0) {
                Arrays.sort(filenameList, new ReverseStringComparator(this));
                File[] result = new File[filenameList.length];
                for (int i = 0; i < filenameList.length; i++) {
                    result[i] = new File(FileUtils.withTrailingSeparator(dumpDir) + filenameList[i]);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Records whether su is available (SuExec.cachedCheck: 1 yes, 0 no).
     */
    public final void checkSuStatus() {
        SuExec.getInstance();
        SuExec.cachedCheck = SuExec.isSuAvailable() ? 1 : 0;
    }

    /**
     * Runs once the ANR watchdog starts: prefetches the channel and device id, makes this handler
     * the watchdog's listener, and keeps a copy of a system ANR trace of this app written since the
     * last start, so that it is uploaded with the dumps.
     */
    public final void checkANROnStart(long initTime) {
        // Runs synchronously on the calling thread, so channel and device id are set before
        // buildDeviceInfo below.
        new MyCrashHandler$1(this).run();
        ANRChecker.getInstance().setListener(new MyCrashHandler$2(this));
        try {
            ServiceConfigManager scm = ServiceConfigManager.getInstance();
            // initTime is stored before the trace is checked, so each trace falls in one start's
            // window: with last check 1000 and init 5000, a trace modified at 3000 is copied, and
            // the next start's window begins at 5000.
            long lastCheck = scm.getLong("last_anr_check_time", 0L);
            scm.putLong("last_anr_check_time", initTime);
            File traces = new File("/data/anr/traces.txt");
            if (traces.canRead() && traces.lastModified() > lastCheck && traces.lastModified() < initTime) {
                StringBuilder text = new StringBuilder();
                BufferedReader reader = new BufferedReader(new FileReader(traces));
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    text.append(line).append('\n');
                }
                reader.close();
                // Only traces that mention this package are kept, and the file name uses the
                // trace's modification time.
                if (context != null && text.indexOf(context.getPackageName()) >= 0) {
                    File dir = new File(getAppAnrLogDir());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String dataStr = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(traces.lastModified()));
                    String deviceInfo = buildDeviceInfo() + "\n\n";
                    FileWriter writer = new FileWriter(new File(dir, "data_app_anr_" + dataStr + ".txt"));
                    try {
                        writer.write(deviceInfo + text);
                    } finally {
                        writer.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in a fixed order: OpLog trace, crash time, extra attach text, crash file (sets
     * dumpKey), report and upload, then kill or forward. The OpLog trace is skipped when thread or
     * throwable is null, RuntimeCheck.isCrashSeen is false, or reporting is off.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (thread != null && ex != null && RuntimeCheck.isCrashSeen() && reportEnabled) {
            String dumpKey2 = "1000";
            try {
                try {
                    // Local key used only in the log line; the shared dumpKey is set later by
                    // writeCrashLog.
                    dumpKey2 = CalcDumpKey.calculate(ex);
                } catch (Exception e) {
                }
                OpLog.log("UNEXC", "===== uncaughtException.TraceBegin:" + thread.toString() + " Msg:" + ex.getMessage() + " DumpKey:" + dumpKey2 + "=====");
                Throwable e2 = ex;
                do {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    PrintWriter stackWriter = new PrintWriter(output);
                    e2.printStackTrace(stackWriter);
                    stackWriter.flush();
                    OpLog.log("UNEXC", new String(output.toByteArray()));
                    e2 = e2.getCause();
                } while (e2 != null);
            } catch (Throwable e3) {
            } finally {
                // The end marker is written even when logging the traces throws.
                OpLog.log("UNEXC", "===== uncaughtException.TraceEnd:" + thread.toString() + " =====");
            }
        }
        // Overwrite the oldest of the three recent crash timestamps
        ServiceConfigManager scm = ServiceConfigManager.getInstance();
        long curTime = System.currentTimeMillis();
        long timeOne = scm.getLong("recent_crash_time_one", 0);
        long timeTwo = scm.getLong("recent_crash_time_two", 0);
        long timeThree = scm.getLong("recent_crash_time_three", 0);
        // Ties go to the earlier slot: with all three at 0, slot one is written; with 100, 50 and
        // 200, slot two is written.
        if (timeOne <= timeTwo && timeOne <= timeThree) {
            scm.putLong("recent_crash_time_one", curTime);
        } else if (timeTwo <= timeOne && timeTwo <= timeThree) {
            scm.putLong("recent_crash_time_two", curTime);
        } else {
            scm.putLong("recent_crash_time_three", curTime);
        }
        String msg = null;
        try {
            // At most one extra section is picked, in this order: all thread stacks, main and
            // system logcat, or the text of an AttachInfoException; otherwise msg stays null and
            // no attachinfo section is written.
            if (ProbeCrash.needsThreadDump(ex)) {
                Map<Thread, StackTraceElement[]> trackMap = Thread.getAllStackTraces();
                msg = "\n";
                try {
                    for (Map.Entry<Thread, StackTraceElement[]> entry : trackMap.entrySet()) {
                        msg = msg + ((Thread) entry.getKey()).toString() + "\n";
                        for (StackTraceElement stackTraceElement : (StackTraceElement[]) entry.getValue()) {
                            msg = msg + "\t" + stackTraceElement.toString() + "\n";
                        }
                    }
                } catch (Throwable e4) {
                }
            } else if (ProbeCrash.needsLogcat(ex)) {
                // 0 is PackageManager.PERMISSION_GRANTED; each call asks logcat for 600 lines of
                // one buffer with thread and time columns, of which readLogcat keeps the last 301.
                if (context.checkCallingOrSelfPermission("android.permission.READ_LOGS") == 0) {
                    msg = "****** MAIN LOG ******\n" + readLogcat("-d -v threadtime -b main -t 600") + "\n\n****** SYSTEM LOG ******" + readLogcat("-d -v threadtime -b system -t 600");
                } else {
                    msg = " UNABLE READ LOGCAT MESSAGE ";
                }
            } else if (ex instanceof AttachInfoException) {
                msg = ((AttachInfoException) ex).attachInfo;
            }
        } catch (Throwable e6) {
        }
        // Must run before the report below, which reads the dumpKey this sets.
        writeCrashLog(ex, msg);
        if ((appFlags & 2) == 0) {
            if (reportEnabled) {
                initDeviceId();
                try {
                    String prodId_ = ConflictCommons.getDumpVersion();
                    String mdlFileName = Env.getPackageName2(context);
                    String mdlVer = String.valueOf(Build.VERSION.SDK_INT);
                    String procVer = appVersion;
                    String uuid = deviceId;
                    String productVer = channel;
                    StringBuilder params = new StringBuilder();
                    params.append("http://crash-report.example/Api/index");
                    params.append("?ver=1.6&upflag=0&dumpkey=").append(dumpKey)
                            .append("&prod_id=").append(prodId_)
                            .append("&mdl_file_name=").append(mdlFileName)
                            .append("&mdl_ver=").append(mdlVer)
                            .append("&proc_name=").append("")
                            .append("&proc_ver=").append(procVer)
                            .append("&uuid=").append(uuid)
                            .append("&product_ver=").append(productVer);

                    // The checksum is the CRC32, as an unsigned decimal, of the whole query plus a
                    // fixed calc suffix, in the platform default charset; the sent query then gets
                    // &calc= with that number instead.
                    String extraInfo = params.toString();
                    extraInfo += "&calc=examplevendor";
                    CRC32 crc = new CRC32();
                    crc.update(extraInfo.getBytes());
                    String calcStr = Long.toString(crc.getValue());
                    params.append("&calc=").append(calcStr);

                    CrashReportService.startReport(params.toString());

                } catch (Exception e7) {
                    e7.printStackTrace();
                }
            }
            DumpUploader uploader = DumpUploader.getInstance();
            boolean startUpload = true;
            // The uploading flag is claimed under the uploader's lock so only one crash path
            // starts a DumpUploadThread at a time.
            synchronized (uploader.lock) {
                if (uploader.uploading) {
                    startUpload = false;
                } else {
                    uploader.uploading = true;
                }
            }
            if (startUpload) {
                if (KNetUtils.isNetworkAvailable() && KNetUtils.isWifiConnected()) {
                    new DumpUploadThread(uploader).start();
                } else {
                    // Without network and Wi-Fi the claim is released so a later crash can try
                    // again.
                    uploader.uploading = false;
                }
            }
        }
        // This dump key makes the process kill itself instead of passing the crash on
        boolean reboot = reportEnabled && !TextUtils.isEmpty(dumpKey) && "3992010516".equals(dumpKey);
        if (!reportEnabled) {
            return;
        }
        getAvailableDataSpace();
        // Forwarding needs both defaultHandler and thread to be non-null; otherwise the method
        // just returns.
        if (reboot) {
            Commons.killSelf();
        } else if (defaultHandler != null && thread != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
