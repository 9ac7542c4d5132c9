/*
 * Drives the privacy page under Robolectric against the stub server and checks that its share
 * switch is read from and written to the logged-in user's shareAvailable extra, mirrored locally
 * by PrivacySettingActivity.isShareAvailable(). Each test adds a user, logs in and sets the
 * share_available config flag to true before building the activity. Each test then waits on
 * loadingDlgManager.showing to learn that the server call has ended. A route a test replaces is
 * put back in a finally block, so later tests get the usual handler.
 */
package com.cm.show.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.cm.crash.ServiceConfigManager;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Response;
import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;

/** The privacy page the settings hub opens: "let others share my videos", kept on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        // Runs before every test, so request counts such as the two /share/set calls below only
        // cover the current test.
        server.reset();
    }

    @Test
    public void theShareSwitchIsSavedOnTheServer() {
        Store.User me = store.addUser("Ann");
        Login.as(store, me);
        // The local flag starts as true in every test here, so any false read later must come from
        // the server or the switch.
        ServiceConfigManager.getInstance().putBoolean("share_available", true);
        // The entry point is called from a plain host, and its started intent is used to build the
        // page, so the page gets exactly the extras that startPrivacySetting sets.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacySettingActivity.startPrivacySetting(settings);
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The dialog is up while the first fetch runs; clicking before it closes could race that
        // fetch.
        Await.until("setting fetched", () -> !activity.loadingDlgManager.showing);

        // The user has no shareAvailable extra yet, so this first click turns sharing off: the
        // server keeps "1" and the local flag reads false, which means "1" stands for off here.
        activity.findViewById(R.id.share_setting_switch).performClick();
        Await.until("sharing off", () -> "1".equals(me.extra.get("shareAvailable"))
                && !PrivacySettingActivity.isShareAvailable());
        // The second click turns sharing back on: the server keeps "0" and the flag reads true,
        // which gives two saves in all.
        activity.findViewById(R.id.share_setting_switch).performClick();
        Await.until("sharing on", () -> "0".equals(me.extra.get("shareAvailable"))
                && PrivacySettingActivity.isShareAvailable());
        assertEquals(2, server.received("/share/set").size());
        assertFalse(activity.loadingDlgManager.showing);
    }

    @Test
    public void thePageShowsTheSettingKeptOnTheServer() {
        Store.User me = store.addUser("Ann");
        // The server says off while the local flag says on, so the page must take the server's
        // value once its fetch is done.
        me.extra.put("shareAvailable", "1");
        Login.as(store, me);
        ServiceConfigManager.getInstance().putBoolean("share_available", true);
        PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();

        Await.until("sharing off", () -> !PrivacySettingActivity.isShareAvailable()
                && !activity.loadingDlgManager.showing);
        // Opening the page fetches exactly once.
        assertEquals(1, server.received("/share/get").size());
    }

    @Test
    public void aFailedFetchKeepsTheStoredSetting() {
        Login.as(store, store.addUser("Ann"));
        ServiceConfigManager.getInstance().putBoolean("share_available", true);
        // route returns the handler it replaces; that handler is kept so the finally block can put
        // it back after the 500 answers.
        StubServer.Handler shareGet = server.route("api.example", "/share/get", r -> Response.status(500, "down"));
        try {
            PrivacySettingActivity activity = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
            Await.until("fetch failed", () -> !activity.loadingDlgManager.showing);
            // Lets pending work run, so a late change to the flag or a late save would still fail
            // the asserts below.
            Await.settle();

            // A failed fetch leaves the stored true flag in place and saves nothing back.
            assertTrue(PrivacySettingActivity.isShareAvailable());
            assertEquals(0, server.received("/share/set").size());
        } finally {
            server.route("api.example", "/share/get", shareGet);
        }
    }
}
