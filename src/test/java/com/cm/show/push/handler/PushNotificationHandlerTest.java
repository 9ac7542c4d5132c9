/*
 * Delivers type-1001 notification pushes through the GCM helper and checks the notifications, the
 * intents their taps start and the push_taskback reports. setUp resets the stub server, keeps the
 * registration id for the report check, and registers a browser activity for ACTION_VIEW of the
 * test URL so that view intent resolves to a component. Subtype 1 carries a URL that opens from a
 * notification, or at once when "jump" is 1; subtype 2 names a page by "pageid". Every
 * notification here uses id 1.
 */
package com.cm.show.push.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.ui.act.usercenter.UserCenterAct;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import testing.Await;
import testing.Gcm;
import testing.Notifications;

/** Notification pushes (handler 1001), delivered as GCM delivers them. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationHandlerTest {
    private static final String URL = "http://www.terms.example/news";
    private final StubServer server = StubServer.start();
    private String regId;

    @Before
    public void setUp() {
        server.reset();
        regId = Gcm.register();
        // a browser is installed
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)), browser);
    }

    /**
     * Extra fields alternate key and value, as in the other handler tests; every message carries
     * pushversion "2".
     */
    private static String push(String pushId, int subType, Object... more) throws Exception {
        JSONObject msg = new JSONObject().put("pushid", pushId).put("type", 1001).put("subtype", subType)
                .put("channel", "3").put("action", "5").put("pushversion", "2")
                .put("title", "Shine").put("content", "Something new for you");
        for (int i = 0; i < more.length; i += 2) {
            msg.put((String) more[i], more[i + 1]);
        }
        return msg.toString();
    }

    @Test
    public void urlPushNotifiesAndTheTapOpensTheUrlAndReportsTheStages() throws Exception {
        Gcm.deliver(push("7001", 1, "url", URL));

        Notification n = Notifications.await(1);
        assertEquals("Shine", n.extras.getString(Notification.EXTRA_TITLE));
        List<Intent> opened = Notifications.tap(1);
        // The first intent started by the tap is the view intent for the pushed URL.
        assertEquals(Intent.ACTION_VIEW, opened.get(0).getAction());
        assertEquals(URL, opened.get(0).getDataString());
        assertEquals("com.android.browser.BrowserActivity", opened.get(0).getComponent().getClassName());

        // received (1) and clicked (2)
        List<Map<String, String>> taskBacks = server.store.await("push_taskback", 2, 10000);
        assertEquals("7001", taskBacks.get(0).get("pushid"));
        assertEquals("1", taskBacks.get(0).get("action"));
        // The received report carries the registration id that setUp got from Gcm.register.
        assertEquals(regId, taskBacks.get(0).get("regid"));
        assertEquals("7001", taskBacks.get(1).get("pushid"));
        assertEquals("2", taskBacks.get(1).get("action"));
    }

    @Test
    public void aUrlPushToJumpOpensTheUrlAtOnce() throws Exception {
        // Empties the record of started activities until it returns null, so the await below sees
        // only the intent the push starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the push starts counts
        }
        Gcm.deliver(push("7002", 1, "url", URL, "jump", 1));

        Intent[] opened = new Intent[1];
        // The one-element array lets the lambda keep the intent it found. A jump push must open
        // the URL without leaving a notification under id 1.
        Await.until("the browser", () -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        assertEquals(URL, opened[0].getDataString());
        assertNull(Notifications.get(1));
    }

    @Test
    public void pagePushesOpenTheHomeTabThePersonalPageADetailOrAUserPage() throws Exception {
        // pageid 1 with pagetab 1 opens MainActivity on tab 1. pageid 2 opens MainActivity with no
        // tab extra, so the default -1 comes back. pageid 3 opens the detail for resid, and pageid
        // 4 opens UserCenterAct.
        Gcm.deliver(push("7003", 2, "pageid", 1, "pagetab", 1));
        Intent home = Notifications.tap(1).get(0);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("extra_page_tab", -1));

        Gcm.deliver(push("7004", 2, "pageid", 2));
        Intent personal = Notifications.tap(1).get(0);
        assertEquals(MainActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals(-1, personal.getIntExtra("extra_page_tab", -1));

        Gcm.deliver(push("7005", 2, "pageid", 3, "resid", "501", "openid", "601"));
        Intent detail = Notifications.tap(1).get(0);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("key_resource_id"));

        Gcm.deliver(push("7006", 2, "pageid", 4, "openid", "601"));
        Intent user = Notifications.tap(1).get(0);
        assertEquals(UserCenterAct.class.getName(), user.getComponent().getClassName());
    }
}
