/*
 * Delivers type-1 push messages through the GCM helper and checks the notifications, the screens
 * their taps open, the stored counters and the reports sent to the stub server. setUp resets the
 * server, registers with GCM, zeroes the count and last-notify time for likes, comments and
 * favors, and logs in as the owner of one video, so every push refers to that user and that video.
 * inBackground marks the app's process as cached for the tests that expect a notification while
 * the app is not in front. push builds the message JSON, and stage filters the
 * "kinfoc.shine_push_static" reports by their stage.
 */
package com.cm.show.push.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.cm.crash.Commons;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.personal.NotificationFavorActivity;
import com.cm.show.pages.personal.NotificationLikesActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import testing.Gcm;
import testing.Login;
import testing.Notifications;

/** Activity pushes (handler 1): comments, likes and new followers of the user's videos. */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {
    /**
     * One hour in milliseconds, used to move the last-notify times back past an interval.
     */
    private static final long HOUR = 3600 * 1000L;
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private ServiceConfigManager config;
    private Store.User me;
    private Store.Video video;

    @Before
    public void setUp() {
        server.reset();
        Gcm.register();
        config = ServiceConfigManager.getInstance();
        // Keys have the form "<kind>_push_count" and "<kind>_push_last_notify_time". Zeroing them
        // means each test starts with no counted push and no recent notification, which the
        // interval checks below rely on.
        for (String kind : new String[] {"like", "comment", "favor"}) {
            config.putInt(kind + "_push_count", 0);
            config.putLong(kind + "_push_last_notify_time", 0);
        }
        me = store.addUser("Owner");
        video = store.addVideo(me.openid, "sunset");
        Login.as(store, me);
    }

    /** The app's process is no longer in the foreground. */
    static void inBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow ActivityManager then reports a single process, with the app's package name
        // and this pid, at IMPORTANCE_CACHED.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    private String push(String pushId, int messageType) throws Exception {
        // type and subtype are numbers while messagetype is sent as a string; resid and openid tie
        // every push to the video and user from setUp.
        return new JSONObject().put("pushid", pushId).put("type", 1).put("subtype", 3)
                .put("messagetype", String.valueOf(messageType)).put("channel", "4").put("action", "7")
                .put("title", "Shine").put("content", "Fan: nice one").put("resid", video.resid)
                .put("openid", me.openid).toString();
    }

    /** The shown-stage reports of a push, waiting for count of them. */
    private List<Map<String, String>> stage(String stage, int count) throws Exception {
        // Waits for count reports of any stage and then drops those of other stages, so the result
        // can be shorter than count. For example, stage("2", 2) waits for two reports in total,
        // the shown one and the click, and keeps only the click.
        List<Map<String, String>> all = store.await("kinfoc.shine_push_static", count, 10000);
        all.removeIf(r -> !stage.equals(r.get("stage")));
        return all;
    }

    @Test
    public void commentPushNotifiesOpensTheDetailAndReportsItsStages() throws Exception {
        inBackground();
        Gcm.deliver(push("8101", 1001));

        // A single comment under the cap uses the notification id "COMMENT".hashCode(). A tap can
        // start several intents, and the last one is the detail screen.
        Notification n = Notifications.await("COMMENT".hashCode());
        assertEquals("Fan: nice one", n.extras.getString(Notification.EXTRA_TEXT));
        List<Intent> opened = Notifications.tap("COMMENT".hashCode());
        Intent detail = opened.get(opened.size() - 1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(video.resid, detail.getStringExtra("key_resource_id"));
        Robolectric.buildActivity(DetailActivity.class, detail).setup();

        // A push_taskback report with action "1" marks receipt. The stage-1 report carries the
        // push's own channel "4", show_type "1" because a notification appeared, and common.ch,
        // which is the install's channel rather than the push's.
        Map<String, String> received = store.await("push_taskback", 1, 10000).get(0);
        assertEquals("8101", received.get("pushid"));
        assertEquals("1", received.get("action"));
        Map<String, String> shown = stage("1", 1).get(0);
        assertEquals("8101", shown.get("pushid"));
        assertEquals("4", shown.get("channel"));
        assertEquals("1", shown.get("show_type"));
        assertEquals(Commons.getChannelIdString(), shown.get("common.ch"));
        List<Map<String, String>> clicked = stage("2", 2);
        assertEquals("8101", clicked.get(0).get("pushid"));
        assertEquals("2", clicked.get(0).get("msg_type"));
    }

    @Test
    public void likesNotifyOncePerIntervalWithTheirTotal() throws Exception {
        // one like was counted nine hours ago
        config.putInt("like_push_count", 1);
        // Nine hours back is far enough for a new like notification, so the stored 1 plus this
        // push gives "2 people".
        config.putLong("like_push_last_notify_time", System.currentTimeMillis() - 9 * HOUR);

        Gcm.deliver(push("8201", 1003));
        // The like notification uses the message type, 1003, as its id.
        Notification n = Notifications.await(1003);
        assertEquals("2 people liked your video", n.extras.getString(Notification.EXTRA_TEXT));
        List<Intent> opened = Notifications.tap(1003);
        assertEquals(NotificationLikesActivity.class.getName(),
                opened.get(opened.size() - 1).getComponent().getClassName());

        // within the interval a like is only counted
        Gcm.deliver(push("8202", 1003));
        // The second like arrives inside the interval. It still gets a stage-1 report, but with
        // show_type "0", no notification is present under 1003, and the count reaches 3 (the
        // stored 1 plus two pushes).
        Map<String, String> counted = stage("1", 2).get(1);
        assertEquals("8202", counted.get("pushid"));
        assertEquals("0", counted.get("show_type"));
        assertNull(Notifications.get(1003));
        assertEquals(3, config.getInt("like_push_count", 0));
    }

    @Test
    public void followerPushNotifiesAndOpensTheFollowersList() throws Exception {
        inBackground();
        Gcm.deliver(push("8301", 1007));

        Notifications.await(1007);
        List<Intent> opened = Notifications.tap(1007);
        assertEquals(NotificationFavorActivity.class.getName(),
                opened.get(opened.size() - 1).getComponent().getClassName());
        // A new follower is counted under favor_push_count, and its notification uses id 1007.
        assertEquals(1, config.getInt("favor_push_count", 0));
    }

    @Test
    public void commentsBeyondTheCapAreSummedUpOncePerInterval() throws Exception {
        inBackground();
        // the cap of 10 was reached just now
        config.putInt("comment_push_count", 10);
        // With the count already at 10 and the last notification just now, the next comment is
        // only counted: show_type "0" and a count of 11.
        config.putLong("comment_push_last_notify_time", System.currentTimeMillis());

        Gcm.deliver(push("8401", 1001));
        assertEquals("0", stage("1", 1).get(0).get("show_type"));
        assertEquals(11, config.getInt("comment_push_count", 0));

        // past the three-hour interval, the next one shows the total
        config.putLong("comment_push_last_notify_time", System.currentTimeMillis() - 4 * HOUR);
        // Four hours back passes the three-hour interval, so this push is the 12th and
        // notification 1001 shows the total. This id differs from the "COMMENT".hashCode() id used
        // for a single comment under the cap.
        Gcm.deliver(push("8402", 1001));
        Notification n = Notifications.await(1001);
        assertEquals("You received 12 comments", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("1", stage("1", 2).get(1).get("show_type"));
    }
}
