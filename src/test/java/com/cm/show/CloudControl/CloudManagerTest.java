/*
 * Tests CloudManager's cloud config against a stub server. A version check at getversions.php
 * leads to a download from GetCloudMsgAdv only when the served version is newer than the one kept
 * in MainSettingConfig's preferences. The test then expects the kept file to be read on the next
 * start, and no new check before four hours have passed. Two further tests parse a served JSON
 * with numeric values and compare dotted version strings.
 */
package com.cm.show.CloudControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.cm.common.cloud.CloudMgr;
import com.cm.show.pages.main.utils.MainSettingConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.Store;
import testing.Await;

@RunWith(RobolectricTestRunner.class)
public class CloudManagerTest {
    /**
     * The two paths the test counts, to tell version checks from config downloads.
     */
    private static final String VERSIONS = "/shine_android/getversions.php";
    private static final String CONFIG = "/api/GetCloudMsgAdv";
    private final StubServer server = StubServer.start();

    @Before
    public void setUp() {
        server.reset();
    }

    private static Store.CloudItem item(String section, String key, String value) {
        Store.CloudItem item = new Store.CloudItem();
        // funcType 2 matches the getValue(2, ...) lookups below.
        item.funcType = 2;
        item.section = section;
        item.values.put(key, value);
        return item;
    }

    /** Waits until no version check or config download has come in for half a second (10 s at most). */
    private void quiet() throws InterruptedException {
        // Starting at -1 makes the loop run at least once. It ends when the request count stayed
        // the same over a 500 ms sleep, or after 20 rounds, which is 10 seconds.
        int seen = -1;
        for (int i = 0; i < 20 && seen != server.received(VERSIONS).size() + server.received(CONFIG).size(); i++) {
            seen = server.received(VERSIONS).size() + server.received(CONFIG).size();
            Thread.sleep(500);
        }
    }

    @Test
    public void newerVersionIsDownloadedAndServedValuesAreRead() throws Exception {
        synchronized (server.store) {
            server.store.cloudVersion = "3.10";
            server.store.cloud.add(item("push", "favor_max_count", "4"));
            server.store.cloud.add(item("dns", "dns_ip_1", "127.0.0.1"));
        }
        SharedPreferences prefs = MainSettingConfig.getInstance().preferences;
        // Kept version 3.9 with update time 0: a check is due at once, and 3.10 is newer because
        // 10 > 9 as numbers.
        prefs.edit().putString("cloud_version", "3.9").putLong("cloud_version_update_time", 0).commit();
        CloudManager manager = CloudManager.getInstance();

        manager.reloadCloudData();
        Await.until("the served config", () -> manager.cloudData != null
                && "4".equals(manager.cloudData.getValue(2, "push", "favor_max_count")));
        // Lets the remaining requests finish before the kept version, file and DNS value are read.
        quiet();
        assertEquals("3.10", prefs.getString("cloud_version", null));
        assertTrue(CloudManager.getCloudConfigFile().length() > 0);
        assertEquals("127.0.0.1", CloudMgr.getDnsIp());
        assertEquals("shine_android", server.received(CONFIG).get(0).param("pkg"));

        // the next start reads the kept file, and asks again only after four hours
        manager.cloudData = null;
        int checks = server.received(VERSIONS).size();
        manager.reloadCloudData();
        // Asserted with no waiting, so the kept file was read during the call itself.
        assertEquals("4", manager.cloudData.getValue(2, "push", "favor_max_count"));
        Thread.sleep(500);
        // The version-check count did not change, because four hours have not passed since the
        // last check.
        assertEquals(checks, server.received(VERSIONS).size());

        // an unchanged version downloads nothing
        int downloads = server.received(CONFIG).size();
        // A zero update time makes a check due again; the served 3.10 equals the kept version, so
        // nothing is downloaded.
        prefs.edit().putLong("cloud_version_update_time", 0).commit();
        manager.reloadCloudData();
        Await.until("the version check", () -> server.received(VERSIONS).size() > checks);
        quiet();
        assertEquals(downloads, server.received(CONFIG).size());
    }

    @Test
    public void numbersInTheServedValuesAreReadAsText() {
        // key_value is a JSON string nested in the JSON, and 4 inside it is a number, yet getValue
        // returns the text "4".
        CloudData data = CloudData.fromJson("{\"count\":1,\"data\":[{\"func_type\":2,\"section\":\"push\","
                + "\"key_value\":\"{\\\"favor_max_count\\\":4}\"}]}");
        assertEquals("4", data.getValue(2, "push", "favor_max_count"));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(CloudManager.compareVersions("1.10", "1.9") > 0);
        // "2" sorts below "2.0": with equal leading parts, the shorter version comes first.
        assertTrue(CloudManager.compareVersions("2", "2.0") < 0);
        assertEquals(0, CloudManager.compareVersions("2.0.1", "2.0.1"));
        // null sorts below "", and the non-numeric "x" sorts below "1".
        assertTrue(CloudManager.compareVersions(null, "") < 0);
        assertTrue(CloudManager.compareVersions("x", "1") < 0);
    }
}
