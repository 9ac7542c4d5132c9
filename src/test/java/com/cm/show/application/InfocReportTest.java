/*
 * Checks that the start report reaches a stub report server with both its own fields and the
 * common fields. The server is started once for the class, before the app runs, and the single
 * test then waits up to ten seconds for the start row.
 */
package com.cm.show.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.cm.crash.Commons;
import com.cm.crash.ConflictCommons;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** KInfoc reports: the table rows the app reports reach the report server with the common data. */
@RunWith(RobolectricTestRunner.class)
public class InfocReportTest {
    /**
     * Shared by the whole class, because the rows arrive while the app starts and not during the
     * test itself.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // before the app starts, which reports as it starts
        server = StubServer.start();
    }

    @Test
    public void theStartReportReachesTheServerWithTheCommonData() throws Exception {
        List<Map<String, String>> rows = server.store.await("kinfoc.shine_application_start", 1, 10000);
        // The newest row is the one checked when more than one start row has arrived.
        Map<String, String> row = rows.get(rows.size() - 1);
        assertEquals("1", row.get("pid"));
        assertTrue(row.containsKey("ifnew"));
        // The expected common values come from the same helpers the app reads them from, so the
        // test does not depend on the build's app type or channel.
        assertEquals(String.valueOf(ConflictCommons.getAppType()), row.get("common.pid"));
        assertEquals(Commons.getChannelIdString(), row.get("common.ch"));
        assertEquals("1", row.get("common.ver"));
        assertEquals(Build.MODEL, row.get("common.model"));
    }
}
