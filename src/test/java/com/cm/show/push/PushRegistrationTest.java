/*
 * Checks that a GCM registration makes the app send a "push_reg" record with the registration id,
 * the app name and the channel to the stub server. It also checks that calling PushHelper.initPush
 * again after the stored channel changes sends a second record with the same id and the new
 * channel. The server is reset before each test, so record counts start from zero.
 */
package com.cm.show.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.Commons;
import com.cm.crash.ServiceConfigManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testing.Gcm;

/** The push registration the app starts with: GCM's registration id, stored and reported to the push server. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private final StubServer server = StubServer.start();

    @Before
    public void setUp() {
        server.reset();
    }

    @Test
    public void startRegistersWithGcmAndReportsTheId() throws Exception {
        String regId = Gcm.register();

        // Waits up to 10000 ms for one record; the size check then catches any extra report.
        List<Map<String, String>> reports = server.store.await("push_reg", 1, 10000);
        assertEquals(1, reports.size());
        assertEquals(regId, reports.get(0).get("regid"));
        assertEquals(ApplicationDelegate.getAppName(), reports.get(0).get("appid"));
        assertEquals(Commons.getChannelIdString(), reports.get(0).get("channel"));
    }

    @Test
    public void aStartWithChangedDeviceDetailsReportsTheIdAgain() throws Exception {
        String regId = Gcm.register();
        server.store.await("push_reg", 1, 10000);
        Application app = RuntimeEnvironment.getApplication();

        // the next start, once the install's channel is known
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        // Bumping appChannelId by one changes a device detail, so 0 becomes 1 and the second
        // report must carry "1". The finally block puts the original value back for later tests.
        int channel = config.getInt("appChannelId", 0);
        config.putInt("appChannelId", channel + 1);
        try {
            PushHelper.initPush(app);

            List<Map<String, String>> reports = server.store.await("push_reg", 2, 10000);
            assertEquals(2, reports.size());
            assertEquals(regId, reports.get(1).get("regid"));
            assertEquals(String.valueOf(channel + 1), reports.get(1).get("channel"));
        } finally {
            config.putInt("appChannelId", channel);
        }
    }
}
