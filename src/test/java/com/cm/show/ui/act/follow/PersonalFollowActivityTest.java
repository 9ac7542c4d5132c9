/*
 * Tests the follow lists, which page followers or followed users from the stub server. Follow
 * edges are written straight into the store as "follower>followed" keys with a time that sets the
 * order. The activity is started through its own start() so the intent carries what it expects.
 * Rows are inflated fresh from the adapter on every check, so each one reflects the current item
 * state.
 */
package com.cm.show.ui.act.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cm.show.pages.message.activity.ChatActivity;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Pull;

/** Who I follow and who follows me, paged from the stub server, with follow back and chat from a row. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFollowActivityTest {
    /**
     * setUp empties the server and logs in a new user named "Me" for each test.
     */
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        me = store.addUser("Me");
        Login.as(store, me);
    }

    /**
     * Makes a user who follows me since `when`; the times order the list, newest first.
     */
    private Store.User follower(String name, long when) {
        Store.User u = store.addUser(name);
        u.icon = "http://s1.images.example/icon/" + u.openid + ".jpg";
        // Both collections are changed under the store's lock so the edge and its time are added
        // together.
        synchronized (store) {
            store.follows.add(u.openid + ">" + me.openid);
            store.followTimes.put(u.openid + ">" + me.openid, when);
        }
        return u;
    }

    private PersonalFollowActivity open(byte type) {
        Application app = RuntimeEnvironment.getApplication();
        // start() is used so the intent has the extras the activity needs; the started intent is
        // read back from the shadow app.
        PersonalFollowActivity.start(app, type);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalFollowActivity.class, intent).setup().get();
    }

    private static View row(PersonalFollowActivity activity, int position) {
        // A null convert view makes the adapter build a new row from the current item each time.
        return activity.adapter.getView(position, null, new FrameLayout(activity));
    }

    private static String name(PersonalFollowActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.nameTv)).getText().toString();
    }

    @Test
    public void followersArePagedAndFollowedBackThenChatted() {
        for (int i = 1; i <= 25; i++) {
            // F1 to F25 follow at times 1001 to 1025, so F25 is newest.
            follower("F" + i, 1000 + i);
        }
        // Type 2 opens the followers list.
        PersonalFollowActivity activity = open((byte) 2);
        // The first page holds 20 of the 25 followers.
        Await.until("the first page", () -> activity.adapter.getCount() == 20);
        // F25, time 1025, comes first as the newest.
        assertEquals("F25", name(activity, 0));

        // Pulling up asks for page 2, which adds the last 5.
        Pull.up(activity.listView);
        Await.until("the second page", () -> activity.adapter.getCount() == 25);
        assertEquals("F1", name(activity, 24));
        // The second followerlist request carries page "2".
        assertEquals("2", server.received("/friend/followerlist").get(1).param("page"));

        View button = row(activity, 0).findViewById(R.id.btnRight);
        // A follower not yet followed back shows the follow label.
        assertEquals(activity.getString(R.string.detail_favor), ((TextView) button).getText().toString());
        button.performClick();
        // The follow is sent in the background; the wait ends when the item's relation turns to
        // 50008.
        Await.until("the follow back", () -> "50008".equals(activity.adapter.getItemAt(0).getRelation()));
        String f25 = activity.adapter.getItemAt(0).getOpenid();
        // The store now has the reverse edge "me>F25".
        assertTrue(store.follows.contains(me.openid + ">" + f25));

        // The row is rebuilt from the changed item; the same button now offers chat.
        TextView chat = row(activity, 0).findViewById(R.id.btnRight);
        assertEquals(activity.getString(R.string.chat), chat.getText().toString());
        chat.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(f25, started.getStringExtra("key_other_open_id"));
    }

    @Test
    public void followingListShowsWhomIFollowAndARowOpensTheirPage() {
        Store.User friend = follower("Friend", 10);
        Store.User idol = store.addUser("Idol");
        synchronized (store) {
            store.follows.add(me.openid + ">" + friend.openid);
            store.follows.add(me.openid + ">" + idol.openid);
            store.followTimes.put(me.openid + ">" + friend.openid, 20L);
            store.followTimes.put(me.openid + ">" + idol.openid, 30L);
        }
        PersonalFollowActivity activity = open((byte) 1);
        Await.until("the list", () -> activity.adapter.getCount() == 2);
        // Idol, followed at 30, comes before Friend, followed at 20.
        assertEquals("Idol", name(activity, 0));
        // Idol, who does not follow me, gets a disabled button, while Friend, who follows back,
        // gets chat.
        assertFalse(row(activity, 0).findViewById(R.id.btnRight).isEnabled());
        assertEquals(activity.getString(R.string.chat),
                ((TextView) row(activity, 1).findViewById(R.id.btnRight)).getText().toString());

        row(activity, 0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // A row click opens the user centre, checked by class name.
        assertEquals("com.cm.show.ui.act.usercenter.UserCenterAct", page.getComponent().getClassName());
    }
}
