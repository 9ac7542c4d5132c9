package com.cm.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import stubserver.StubServer;
import testing.Installed;
import testing.Services;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlingTest {
    private final StubServer server = StubServer.start();
    private Application app;
    private MyCrashHandler handler;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Installed.sign(app);
        server.reset();
        // the application installed it at start
        handler = MyCrashHandler.getInstance();
    }

    private static void crashOnThread(String message) throws InterruptedException {
        Thread t = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        t.start();
        t.join();
    }

    private File[] dumps() {
        File[] files = handler.listDumpFiles(MyCrashHandler.getDumpDir(), "crash_");
        return files == null ? new File[0] : files;
    }

    @Test
    public void uncaughtExceptionWritesDumpAndSendsReport() throws Exception {
        crashOnThread("crash capture test");

        File newest = dumps()[0];
        String dump = new String(Files.readAllBytes(newest.toPath()), StandardCharsets.UTF_8);
        assertTrue(dump.contains("crash capture test"));
        assertTrue(newest.getName().startsWith("crash_" + MyCrashHandler.appVersion + "_"));
        String key = dump.substring(dump.indexOf("dumpkey=") + 8).trim();

        // Android runs the report service in its own process; here it is started as Android would
        assertEquals(1, Services.run(CrashReportService.class));
        List<Map<String, String>> reports = server.store.await("crash_report", 1, 5000);
        assertEquals(1, reports.size());
        assertEquals(key, reports.get(0).get("dumpkey"));
        assertEquals(Env.getVersion(), reports.get(0).get("prod_id"));
        // the channel the handler took from the install once the watchdog started
        assertEquals(MyCrashHandler.channel, reports.get(0).get("product_ver"));
    }

    @Test
    public void anIndexOutOfBoundsCrashGetsNoDexPaths() throws Exception {
        crashOnThread("Index 3 out of bounds for length 2");

        String dump = new String(Files.readAllBytes(dumps()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(dump.contains("Index 3 out of bounds"));
        assertFalse(dump.contains("dex path info"));
    }

    @Test
    public void dumpsAreZippedAndUploadedOnWifiAtMostOncePerHalfHour() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.10"));
        shadowOf(wifi).setConnectionInfo(info);
        ServiceConfigManager.getInstance().putInt("LastBugFeedCount", 0);
        ServiceConfigManager.getInstance().putLong("LastBugFeedTime", 0L);

        crashOnThread("upload test");
        List<Map<String, String>> uploads = server.store.await("dump_upload", 1, 5000);
        assertEquals(1, uploads.size());
        assertEquals("crash", uploads.get(0).get("kind"));
        assertTrue(uploads.get(0).get("name").startsWith("mobileduba___"));
        // uploaded dumps are removed
        long deadline = System.currentTimeMillis() + 5000;
        while (dumps().length > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(0, dumps().length);

        // a second crash within half an hour keeps its dump for later
        crashOnThread("throttled");
        Thread.sleep(500);
        assertEquals(1, server.store.records("dump_upload").size());
        assertEquals(1, dumps().length);
    }

    @Test
    public void blockedMainLooperIsReportedAsAnr() throws Exception {
        ANRChecker.tickInterval = 10;
        ANRChecker.timeoutDelay = 50;
        // The application started the watchdog once in this process; Robolectric empties the
        // loopers between tests, so the main thread's tick is posted again as the start posts it.
        ANRChecker checker = ANRChecker.getInstance();
        checker.tickHandler.post(new ANRCheckTask(checker));
        // The main looper runs only when the test lets it: while the clock moves on without it,
        // it is blocked. The handler keeps about one ANR in twenty, so it is blocked repeatedly
        // until one is written.
        String anr = null;
        for (int i = 0; i < 1000 && anr == null; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(60));
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            File[] anrs = handler.listDumpFiles(MyCrashHandler.getAnrDir(), "anr_");
            if (anrs != null) {
                // the watchdog thread creates the file before it writes it, at close
                long end = System.currentTimeMillis() + 5000;
                do {
                    Thread.sleep(50);
                    anr = new String(Files.readAllBytes(anrs[0].toPath()), StandardCharsets.UTF_8);
                } while (anr.isEmpty() && System.currentTimeMillis() < end);
            }
        }
        assertNotNull(anr);
        assertTrue(anr.contains("main thread not responding"));
        assertTrue(anr.contains("-----infromation----"));
    }

    @Test
    public void opLogWritesOnlyWhileStorageIsMounted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        OpLog.log("TEST", "not written");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        OpLog.log("TEST", "written line");
        File log = new File(OpLog.logDir, "UIPro0.xlog");
        assertTrue(log.isFile());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("[TEST]/ written line"));
        assertFalse(text.contains("not written"));
    }
}
