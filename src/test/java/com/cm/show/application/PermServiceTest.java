/*
 * Drives PermService by hand, the way Android would. The app's queued start intents are drained
 * from the shadow application and handed to one created service instance, and the stub report
 * server's store is then awaited for the reported rows. The tests cover the first service-active
 * report, channel rows held in the delay cache until a minute after install, and alarm-driven
 * reports limited to one per two hours. Each test resets the server, logs out and builds a new
 * service.
 */
package com.cm.show.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.locate.LocateManager;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.InfocDelayCache;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.StubServer;
import testing.Await;
import testing.Login;

@RunWith(RobolectricTestRunner.class)
public class PermServiceTest {
    private static final String ACTIVE = "kinfoc.shine_service_active";
    private static final String ACTIVE_CHANNEL = "kinfoc.shine_service_active_channel";
    private final StubServer server = StubServer.start();
    private Application app;
    private PermService service;
    private int startId;

    @Before
    public void setUp() {
        // Each test gets its own server handle, but the reset is still needed so rows left by
        // earlier tests do not count.
        server.reset();
        app = RuntimeEnvironment.getApplication();
        Login.out();
        // Android keeps one instance of the service and hands it each start
        service = Robolectric.buildService(PermService.class).create().get();
    }

    /**
     * Hands the service the starts the app asked for, as Android does; returns how many asked for
     * a service-active report.
     */
    private int deliver() {
        int n = 0;
        // Drains every queued start, including starts for other services, which are dropped. The
        // loop ends when the shadow has nothing left.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (PermService.class.getName().equals(intent.getComponent().getClassName())) {
                // Each delivery gets a new, increasing start id, as a running service gets from
                // Android.
                service.onStartCommand(intent, 0, ++startId);
                n += "ACTION_REPORT_SERVICE_ACTIVE".equals(intent.getAction()) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Scans every row of the delay cache for the given table name. An empty table gives false.
     */
    private static boolean cached(String table) {
        for (InfocDelayCache row : MainDBManager.getInstance().daoSession.infocDelayCacheDao.loadAll()) {
            if (table.equals(row.getTable_name())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startReportsServiceActiveWithTheUsersCountry() throws Exception {
        // Exactly one of the starts the app queued asks for the report.
        assertEquals(1, deliver());
        List<Map<String, String>> reports = server.store.await(ACTIVE, 1, 10000);
        assertEquals(1, reports.size());
        assertEquals(LocateManager.getInstance().getCountryCode(), reports.get(0).get("country"));
        assertEquals("1", reports.get(0).get("gender"));
        assertEquals("0", reports.get(0).get("age"));
        // Only the sign of i is checked, not its value.
        assertTrue(Integer.parseInt(reports.get(0).get("i")) > 0);
    }

    @Test
    public void channelRowsWaitInTheCacheUntilAMinuteAfterInstall() throws Exception {
        // the start of a new install whose channel is not confirmed yet, replayed below
        while (shadowOf(app).getNextStartedService() != null) {
            // Android has not run these
        }
        // Sets up a new install: the channel is not confirmed, the first install time is now, and
        // the client is marked unconfirmed. The cache is emptied so only this test's rows count.
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        config.putInt("ref_channel_confirm", 0);
        config.putLong("cm_first_install_time", System.currentTimeMillis());
        KInfocClientAssist.getInstance().channelConfirmed = false;
        MainDBManager.getInstance().daoSession.infocDelayCacheDao.deleteAll();

        // The starts these calls queue are handed to the service inside the wait below, until the
        // channel row shows up in the cache.
        PermService.reportServiceActive(true);
        PermService.reportInfocCache(false);
        Await.until("the cached channel row", () -> {
            deliver();
            return cached("shine_service_active_channel");
        });
        server.store.await(ACTIVE, 1, 10000);
        // At this point the plain row has been sent and the channel row is still held back.
        assertTrue(server.store.records(ACTIVE_CHANNEL).isEmpty());

        // Moving the clock a minute past the install time lets the cached channel row go out.
        // After it is sent, the cache empties and the confirm flag reads 1.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        assertEquals(1, server.store.await(ACTIVE_CHANNEL, 1, 10000).size());
        Await.until("the emptied cache", () -> !cached("shine_service_active_channel"));
        assertEquals(1, config.getInt("ref_channel_confirm", 0));
    }

    @Test
    public void alarmReportsAtMostOnceInTwoHours() throws Exception {
        // The first start reports, so the alarm fired next finds the last report too recent and
        // asks for nothing.
        deliver();
        server.store.await(ACTIVE, 1, 10000);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();

        // the start has just reported
        shadowOf(alarms).fireAlarm(alarm);
        // Idling the main looper runs what the alarm sent, so any start it requests is queued
        // before deliver() counts it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, deliver());

        // Backdates the last report to just past the limit: 2 * 3600 * 1000 = 7,200,000 ms, plus
        // 1.
        ServiceConfigManager.getInstance().putLong("report_srv_active_time",
                System.currentTimeMillis() - 2 * 3600 * 1000L - 1);
        // a repeating alarm stays set
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, deliver());
        // Two rows in all: the first start's and the second alarm's.
        assertEquals(2, server.store.await(ACTIVE, 2, 10000).size());
    }
}
