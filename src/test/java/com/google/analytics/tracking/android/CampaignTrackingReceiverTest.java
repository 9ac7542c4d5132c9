/*
 * Sends the store's install-referrer broadcast to the app and checks three effects. First, a
 * "kinfoc.shine_cpn_ref" report whose ref field is the Base64 of the referrer as received. Second,
 * the channel id set from utm_source. Third, a start of PermService asking it to send cached
 * reports.
 */
package com.google.analytics.tracking.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.PermService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testing.Await;

/** The install referrer the store sends once the app is installed. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTrackingReceiverTest {
    private final StubServer server = StubServer.start();

    @Test
    public void theReferrerSetsTheChannelAndIsReported() throws Exception {
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        // an install whose channel is not known yet
        config.putInt("appChannelId", 0);
        config.putInt("ref_channel_confirm", 0);
        while (shadowOf(app).getNextStartedService() != null) {
            // only what the referrer starts counts
        }
        // The referrer is URL-encoded as the store sends it: utm_source=200005, pid=ads,
        // af_sub1=x1, af_sub2=y2.
        String referrer = "utm_source%3D200005%26pid%3Dads%26af_sub1%3Dx1%26af_sub2%3Dy2";
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));

        Await.until("the referrer report", () -> !server.store.records("kinfoc.shine_cpn_ref").isEmpty());
        Map<String, String> row = server.store.records("kinfoc.shine_cpn_ref").get(0);
        // The report carries the referrer still URL-encoded and then Base64-encoded, not its
        // decoded form.
        assertEquals(Base64.getEncoder().encodeToString(referrer.getBytes(StandardCharsets.UTF_8)), row.get("ref"));
        Await.until("the channel", () -> config.getInt("appChannelId", 0) == 200005);
        // Each poll takes one recorded start and checks it, so starts of other services are
        // consumed until the PermService one appears.
        Await.until("the cached reports sent", () -> {
            Intent started = shadowOf(app).getNextStartedService();
            return started != null && started.getComponent().getClassName().equals(PermService.class.getName())
                    && "ACTION_REPORT_INFOC_CACHE".equals(started.getAction());
        });
        // The pid, af_sub1 and af_sub2 values are joined with '#' into the second channel value.
        assertEquals("ads#x1#y2", config.getString("appChannelId2", ""));
    }
}
