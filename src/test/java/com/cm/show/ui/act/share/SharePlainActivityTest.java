/*
 * Opens the plain share sheet with its static start from a bare host activity and checks the
 * request code it was started with. It then builds the sheet from the recorded intent, against the
 * stub server. Each test taps one target and waits for the share report the server records. It
 * then checks what the sheet sent, and that backing out returns RESULT_OK. setUp resets the
 * server, logs a user in and marks WhatsApp installed. tearDown settles pending work and closes
 * the opened screens, so the next test starts from nothing.
 */
package com.cm.show.ui.act.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;
import testing.Screens;

/**
 * The sheet that shares the app itself as text, opened for a result as the camera's sticker
 * unlock opens it, on a device with WhatsApp (and Facebook, whose share dialog the SDK's
 * stand-in reports done).
 */
@RunWith(RobolectricTestRunner.class)
public class SharePlainActivityTest {
    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity caller;

    @Before
    public void setUp() {
        // Clears the store before each test, so clickReport waits for this test's records and not
        // an earlier test's.
        server.reset();
        Store.User me = server.store.addUser("Mia");
        Login.as(server.store, me);
        ShareActivityTest.install("com.whatsapp");
        // A set-up bare activity serves only as the caller, so the request it starts for a result
        // can be read back from its shadow.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    private SharePlainActivity open() {
        SharePlainActivity.start(caller);
        // The shadow records the launch instead of running it, and Screens.open then builds the
        // sheet from that recorded intent.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(4369, request.requestCode);
        return Screens.open(SharePlainActivity.class, request.intent);
    }

    private Map<String, String> clickReport(String shareto) {
        // Waits for a click_type "4" record with the given shareto, then returns the first
        // click_type "4" record. The second search ignores shareto, so it finds the intended row
        // only while each test shares once.
        Await.until("the share result report", () -> server.store.records("kinfoc.shine_share_app").stream()
                .anyMatch(r -> "4".equals(r.get("click_type")) && shareto.equals(r.get("shareto"))));
        return server.store.records("kinfoc.shine_share_app").stream()
                .filter(r -> "4".equals(r.get("click_type"))).findFirst().get();
    }

    @Test
    public void sharesTheAppAsTextToAnInstalledAppAndReturnsOk() {
        SharePlainActivity sheet = open();
        // only installed apps (and the system's chooser) are offered: Facebook, WhatsApp, More
        assertEquals(3, sheet.adapter.getCount());
        ShareActivityTest.tap(sheet, R.string.whatsapp);

        Intent send = Screens.started(Intent.ACTION_SEND);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("text/plain", send.getType());
        assertEquals(app.getString(R.string.share_download_app_text, "Mia"), send.getStringExtra(Intent.EXTRA_TEXT));
        // In this report, WhatsApp is the shareto "4" target, and a result of "1" is what the
        // sheet records for that send.
        assertEquals("1", clickReport("4").get("result"));

        sheet.onBackPressed();
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
    }

    @Test
    public void sharesTheAppsLinkToFacebook() {
        SharePlainActivity sheet = open();
        ShareActivityTest.tap(sheet, R.string.facebook);
        // Facebook is reported with shareto "1"; the wait itself is the check.
        clickReport("1");
        // The share dialog writes what it shared under the ShareDialog tag, so the app's link
        // string is matched through ShadowLog.
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").stream()
                .anyMatch(l -> l.msg.equals("shared " + app.getString(R.string.shine_gp_link))));
        sheet.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
    }
}
