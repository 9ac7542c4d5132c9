/*
 * Delivers type-2 page pushes and checks which screen each notification opens, the extras it
 * carries and the reports the stub server receives. setUp resets the server, registers with GCM
 * and logs in a fresh user. push builds the message from fixed fields plus extra key/value pairs;
 * servedImage puts a PNG on the stub file host for icon URLs; lastClass reads the class of the
 * last intent a tap started. The subtypes covered are 4 and 5 for the home tabs, 6 for a detail, 8
 * for chats and favor chats, 9 for the camera and 10 for a tag page. ChatEvents is registered on
 * the default EventBus only inside the chat test.
 */
package com.cm.show.push.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.event.NewChatEvent;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.personal.NotificationFavorActivity;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.tagcollect.TagMainActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;
import stubserver.Store;
import stubserver.StubServer;
import testing.Gcm;
import testing.Login;
import testing.Notifications;
import testing.Png;

/** Page pushes (handler 2): home tabs, a detail, chats, the camera and a tag page. */
@RunWith(RobolectricTestRunner.class)
public class PageActiveHandlerTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;

    @Before
    public void setUp() {
        server.reset();
        Gcm.register();
        me = store.addUser("Me");
        Login.as(store, me);
    }

    /**
     * more alternates key and value, so ("resid", "777", "openid", id) adds two fields. An odd
     * length reads past the end, and a key that is not a String fails the cast.
     */
    private static String push(String pushId, int subType, Object... more) throws Exception {
        JSONObject msg = new JSONObject().put("pushid", pushId).put("type", 2).put("subtype", subType)
                .put("channel", "6").put("action", "9").put("title", "Shine").put("content", "Come and see");
        for (int i = 0; i < more.length; i += 2) {
            msg.put((String) more[i], more[i + 1]);
        }
        return msg.toString();
    }

    /** Serves a PNG of that size on the file host and returns its URL. */
    private String servedImage(String name, int width, int height) {
        // The stored key and the returned URL must name the same file. The width and height are
        // what the tag test later reads back from the notification's large icon.
        store.files.put("cdn/icon/" + name + ".png", Png.of(width, height, 0x000000));
        return "http://s1.images.example/icon/" + name + ".png";
    }

    private static String lastClass(List<Intent> opened) {
        return opened.get(opened.size() - 1).getComponent().getClassName();
    }

    @Test
    public void pagePushesNotifyTheHomeTabsAndADetail() throws Exception {
        MessageHandlerTest.inBackground();
        Gcm.deliver(push("9101", 4));
        // Home-tab pushes notify under id 1, and the first intent the tap starts is MainActivity.
        // Subtype 4 selects tab 0 and subtype 5 selects tab 1.
        Intent home = Notifications.tap(1).get(0);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("extra_page_tab", -1));

        Gcm.deliver(push("9102", 5));
        assertEquals(1, Notifications.tap(1).get(0).getIntExtra("extra_page_tab", -1));

        // resid and openid come in through the extra pairs, and the detail screen must receive
        // "777" as its resource id.
        Gcm.deliver(push("9103", 6, "resid", "777", "openid", me.openid));
        Intent detail = Notifications.tap(1).get(0);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("777", detail.getStringExtra("key_resource_id"));
    }

    /**
     * onEvent is the method name the greenrobot EventBus looks for on a subscriber. The counter is
     * atomic so the test reads increments made on any thread.
     */
    public static class ChatEvents {
        final AtomicInteger count = new AtomicInteger();

        public void onEvent(NewChatEvent event) {
            count.incrementAndGet();
        }
    }

    @Test
    public void chatPushPostsAChatEventAndANotificationThatOpensTheChat() throws Exception {
        Store.User friend = store.addUser("Friend");
        friend.icon = servedImage("friend", 40, 40);
        ChatEvents events = new ChatEvents();
        EventBus.getDefault().register(events);
        // The finally block unregisters the subscriber so the shared default bus keeps no
        // reference to it after this test.
        try {
            Gcm.deliver(push("9201", 8, "sopenid", friend.openid));

            // A chat notification's id is the hash of "IM" plus the sender's openid, so each
            // sender has an id of its own.
            int id = ("IM" + friend.openid).hashCode();
            Notifications.await(id);
            assertEquals(1, events.count.get());
            List<Intent> opened = Notifications.tap(id);
            assertEquals(ChatActivity.class.getName(), lastClass(opened));
            assertEquals(friend.openid, opened.get(opened.size() - 1).getStringExtra("key_other_open_id"));
            // The first statistics report is the chat push, with msg_type "4".
            Map<String, String> shown = store.await("kinfoc.shine_push_static", 1, 10000).get(0);
            assertEquals("9201", shown.get("pushid"));
            assertEquals("4", shown.get("msg_type"));
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void favorChatPushesAreSummedUpInOneNotification() throws Exception {
        ServiceConfigManager config = ServiceConfigManager.getInstance();
        // The favor counters and the unread openid list are cleared so the first favor below
        // starts from zero.
        config.putInt("favor_push_count", 0);
        config.putLong("favor_push_last_notify_time", 0);
        config.putString("unread_openid_list", "");
        Store.User friend = store.addUser("Friend");
        friend.icon = servedImage("friend2", 40, 40);
        // A plain chat from another user comes first, so there is a chat notification for the
        // favor summary to replace.
        Gcm.deliver(push("9301", 8, "sopenid", friend.openid));
        int friendId = ("IM" + friend.openid).hashCode();
        Notifications.await(friendId);

        // the first favor is only counted
        Gcm.deliver(push("9302", 8, "sopenid", store.addUser("Fan1").openid, "specialtype", "favor"));
        // The second report belongs to the first favor, and its show_type "0" means no
        // notification was shown.
        Map<String, String> counted = store.await("kinfoc.shine_push_static", 2, 10000).get(1);
        assertEquals("9302", counted.get("pushid"));
        assertEquals("0", counted.get("show_type"));
        // the next one replaces the chat notification with one for all of them
        Gcm.deliver(push("9303", 8, "sopenid", store.addUser("Fan2").openid, "specialtype", "favor"));
        // The second favor brings one notification under id 1008, with the text "You have 2 new
        // messages". The chat notification under friendId is gone, and the tap opens the favor
        // list.
        Notification all = Notifications.await(1008);
        assertEquals("You have 2 new messages", all.extras.getString(Notification.EXTRA_TEXT));
        assertNull(Notifications.get(friendId));
        assertEquals(NotificationFavorActivity.class.getName(), lastClass(Notifications.tap(1008)));
    }

    @Test
    public void cameraPushNotifiesAndOpensTheCameraWithItsBackgroundPicture() throws Exception {
        MessageHandlerTest.inBackground();
        Gcm.deliver(push("9401", 9, "stickerid", "bg42"));

        // The camera push notifies under id 9. Its stickerid reaches both the camera intent and
        // the report, which has msg_type "8".
        List<Intent> opened = Notifications.tap(9);
        assertEquals(CameraActivity.class.getName(), lastClass(opened));
        assertEquals("bg42", opened.get(opened.size() - 1).getStringExtra("stickerid"));
        Map<String, String> shown = store.await("kinfoc.shine_push_static", 1, 10000).get(0);
        assertEquals("8", shown.get("msg_type"));
        assertEquals("bg42", shown.get("stickerid"));
    }

    @Test
    public void tagPushNotifiesWithItsLoadedIconAndOpensTheTagPage() throws Exception {
        MessageHandlerTest.inBackground();
        Gcm.deliver(push("9501", 10, "tagid", "sunsets", "tagname", "Sunsets", "tagdesc", "Golden hours",
                "urlicon", servedImage("tag", 30, 20)));

        // The icon loaded from urlicon is 30 by 20, so its size tells it apart from the square
        // fallback checked below.
        Notification n = Notifications.await(10);
        Bitmap icon = ((BitmapDrawable) n.getLargeIcon().loadDrawable(RuntimeEnvironment.getApplication())).getBitmap();
        assertEquals(30, icon.getWidth());
        assertEquals(20, icon.getHeight());
        List<Intent> opened = Notifications.tap(10);
        assertEquals(TagMainActivity.class.getName(), lastClass(opened));
        // The tag's name field holds the push's tagid and its tag field holds tagname.
        CameraTagInfo tag = opened.get(opened.size() - 1).getParcelableExtra("extra_taginfo");
        assertEquals("sunsets", tag.name);
        assertEquals("Sunsets", tag.tag);

        // an icon the server does not have: the app's (square) icon stands in
        Gcm.deliver(push("9502", 10, "tagid", "dawn", "urlicon", "http://s1.images.example/icon/none.png"));
        // The second tag push reuses id 10, and a square bitmap means the fallback icon was used.
        icon = ((BitmapDrawable) Notifications.await(10).getLargeIcon().loadDrawable(RuntimeEnvironment.getApplication())).getBitmap();
        assertEquals(icon.getWidth(), icon.getHeight());
        // The push whose icon failed to load is still reported.
        assertEquals("9502", store.await("kinfoc.shine_push_static", 2, 10000).get(1).get("pushid"));
    }
}
