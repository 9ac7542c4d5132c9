/*
 * Covers SessionActivity, the inbox, and the MessageIndexService behind it. setUp makes two users
 * who follow each other and leaves two unread messages from the peer in the store. open builds the
 * activity through a controller kept in a field, then drives the service until the peer's session
 * is first in the adapter and its row is laid out. The tests check the row's name, unread count
 * and last text, opening and deleting a session, and how the service syncs, stops when the app
 * goes to the background and acknowledges on leaving.
 */
package com.cm.show.pages.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Views.text;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineSession;
import com.cm.show.pages.message.request.MessageIndexService;
import com.cmcm.shine.R;

import java.util.Collections;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Services;

/** The inbox and the message sync behind it, against the stub server's mailboxes. */
@RunWith(RobolectricTestRunner.class)
public class SessionActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();
    private Store.User me;
    private Store.User peer;
    private ActivityController<SessionActivity> controller;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        Await.clockPastEarlierTests();
        me = store.addUser("Me");
        peer = store.addUser("Peer");
        peer.icon = "http://s1.images.example/icon/peer.jpg";
        store.follows.add(me.openid + ">" + peer.openid);
        store.follows.add(peer.openid + ">" + me.openid);
        Login.as(store, me);
        // The second message, see [smile], is the newer one and is what the session row shows as
        // its description.
        store.addMessage(peer.openid, me.openid, "hi");
        store.addMessage(peer.openid, me.openid, "see [smile]");
    }

    @After
    public void tearDown() {
        Await.settle();
        // If any step of the pause, stop and destroy chain throws, destroy is called on its own so
        // the activity is still torn down.
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            controller.destroy();
        }
    }

    private ActivityController<SessionActivity> open() {
        // setup takes the activity through create, start and resume; the controller is kept for
        // tearDown and for the background test.
        controller = Robolectric.buildActivity(SessionActivity.class, new Intent(app, SessionActivity.class)).setup();
        SessionActivity activity = controller.get();
        // the newest session comes first
        Services.until(MessageIndexService.class, "the session", () -> activity.adapter.getCount() > 0
                && peer.openid.equals(activity.adapter.getSession(0).getOpenid()) && row(activity) != null);
        return controller;
    }

    /**
     * Returns the list's first laid-out child, or null while none is laid out.
     */
    private static View row(SessionActivity activity) {
        ListView list = activity.findViewById(R.id.friend_list);
        return list.getChildCount() == 0 ? null : list.getChildAt(0);
    }

    @Test
    public void listsSessionsAndOpeningOneClearsItsUnreadCount() {
        SessionActivity activity = open().get();
        View row = row(activity);
        assertEquals("Peer", text(row, R.id.nameTv));
        // The count covers both unread messages, and the description keeps the emoji code as plain
        // text.
        assertEquals("2", text(row, R.id.msgCountTV));
        assertEquals("see [smile]", text(row, R.id.session_description));
        Await.until("the avatar", () -> !server.received("/icon/peer.jpg").isEmpty());

        ListView list = activity.findViewById(R.id.friend_list);
        list.performItemClick(row, 0, 0);
        // The badge hides at once on the click, while the database count reaches 0 only later,
        // hence the wait.
        assertFalse(row.findViewById(R.id.msgCountTV).isShown());
        Await.until("the cleared count", () -> "0".equals(MessageDataManager.getSession(peer.openid).getUnread_count()));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(peer.openid, chat.getStringExtra("key_other_open_id"));
    }

    @Test
    public void longPressDeletesTheSessionOnTheServerAndInTheDatabase() {
        SessionActivity activity = open().get();
        ListView list = activity.findViewById(R.id.friend_list);
        // The long-click listener is called directly, then the confirm button of the dialog it
        // opens is clicked.
        list.getOnItemLongClickListener().onItemLongClick(list, row(activity), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnDelete).performClick();
        // The session is already gone from the adapter right after the confirm, before any server
        // answer.
        for (ShineSession session : activity.adapter.sessions) {
            assertFalse(peer.openid.equals(session.getOpenid()));
        }
        // The server keeps the message and adds me to its deletedBy; after that, neither the local
        // session nor its messages remain.
        Await.until("the deletion", () -> store.messages.get(1).deletedBy.contains(me.openid));
        assertNull(MessageDataManager.getSession(peer.openid));
        assertTrue(MessageDataManager.loadMessages(peer.openid, 10).isEmpty());
    }

    @Test
    public void syncFetchesUnreadMessagesAcksThemAndStopsInTheBackground() {
        open();
        // Opening has already stored both messages locally but has not yet acknowledged the second
        // one.
        assertEquals(2, MessageDataManager.loadMessages(peer.openid, 10).size());
        assertFalse(store.messages.get(1).read);

        // Robolectric's process list now reports this app as a background process, so the pause
        // and stop that follow look like the app leaving the foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        // Stopping the inbox while the app is in the background stops MessageIndexService.
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MessageIndexService.class.getName(), stopped.getComponent().getClassName());

        // leaving the inbox syncs once more, acknowledging what was read
        controller.get().finish();
        Services.until(MessageIndexService.class, "the ack", () -> store.messages.get(1).read);
    }
}
