/*
 * Exercises the notification hub and the two screens it opens, likes received and new followers,
 * with data placed straight into the stub server's store. Each test logs in a fresh user who owns
 * one video and builds the screen under test. It waits for that screen's adapter to fill, then
 * reads rows through getView and clicks inside them to follow the intents they start. Server side
 * effects are checked in the store: follow relations, and feed_read records marking a category as
 * read by the user.
 */
package com.cm.show.pages.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.pulltorefresh.PullToRefreshListView;
import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.personal.model.NotificationData$Data;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Views;

/** The notification hub, and from it the likes received and the new followers, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    /**
     * Set in setUp: the logged-in user and the single video they own, which the likes and comments
     * hang on.
     */
    private Store.User me;
    private Store.Video video;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        me = store.addUser("Me");
        video = store.addVideo(me.openid, "mine");
        Login.as(store, me);
    }

    /**
     * Adds a user with an icon URL built from its own openid, so each user has a distinct picture
     * address.
     */
    private Store.User user(String name) {
        Store.User u = store.addUser(name);
        u.icon = "http://s1.images.example/icon/" + u.openid + ".jpg";
        return u;
    }

    private NotificationActivity openHub() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class);
        return Robolectric.buildActivity(NotificationActivity.class, intent).setup().get();
    }

    /**
     * A ListView hands back a HeaderViewListAdapter once headers or footers are added, so rows are
     * read from the wrapped adapter; a missing adapter returns null.
     */
    private static ListAdapter adapter(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Scans every feed_read record for one with this action made by the logged-in user, returning
     * false when none matches.
     */
    private boolean readMarked(String action) {
        for (Map<String, String> r : store.records("feed_read")) {
            if (action.equals(r.get("action")) && me.openid.equals(r.get("by"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void hubShowsCommentsAndLeadsToTheLikesReceived() {
        Store.User ann = user("Ann");
        Store.User bob = user("Bob");
        // The store is changed only inside a block synchronized on it, so the comment and both
        // likes become visible together to code locking the same object.
        synchronized (store) {
            Store.Comment c = new Store.Comment();
            c.cid = store.newId();
            c.resid = video.resid;
            c.openid = ann.openid;
            c.content = "lovely";
            // Times are relative: comment at 500, Ann's like at 600 and Bob's at 700, so Bob's is
            // the newest like and lists first on the likes page.
            c.st = 500;
            video.comments.add(c);
            video.likes.add(ann.openid);
            video.likeTimes.put(ann.openid, 600L);
            video.likes.add(bob.openid);
            video.likeTimes.put(bob.openid, 700L);
        }
        NotificationActivity hub = openHub();
        // The hub's list waits for exactly one row, the comment; the likes are reached through the
        // header instead.
        Await.until("the comment", () -> hub.adapter.getCount() == 1);
        View comment = hub.adapter.getView(0, null, new FrameLayout(hub));
        assertEquals("Ann", ((TextView) comment.findViewById(R.id.notification_name_tv)).getText().toString());
        assertTrue(((TextView) comment.findViewById(R.id.notification_content)).getText().toString().endsWith("lovely"));
        Await.until("the comments read mark", () -> readMarked("comment"));

        hub.headerView.findViewById(R.id.likesContainer).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        NotificationLikesActivity likes = Robolectric.buildActivity(NotificationLikesActivity.class, intent).setup().get();
        ListView list = (ListView) ((PullToRefreshListView) likes.findViewById(R.id.likes_list)).getRefreshableView();
        // The likes list sits inside a PullToRefreshListView and its adapter may not be set yet,
        // hence the null check before counting.
        Await.until("the likes", () -> adapter(list) != null && adapter(list).getCount() == 2);
        assertEquals("Bob", ((NotificationData$Data) adapter(list).getItem(0)).getUs());
        Await.until("the likes read mark", () -> readMarked("like"));

        View row = adapter(list).getView(0, null, new FrameLayout(likes));
        // The like row names the liked video by its description, "mine" from setUp, and a click
        // opens its detail by resource id.
        assertEquals("mine", Views.text(row, R.id.like_hintTV));
        row.findViewById(R.id.item_like_container).performClick();
        Intent detail = shadowOf(likes).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(video.resid, detail.getStringExtra("key_resource_id"));
    }

    @Test
    public void newFollowersAreFollowedBackThenChatted() {
        Store.User fan = user("Fan");
        Store.User friend = user("Friend");
        synchronized (store) {
            // Follows are "follower>followed" strings: Fan followed at 20 and Friend at 10, and
            // the user already follows Friend back.
            store.follows.add(fan.openid + ">" + me.openid);
            store.followTimes.put(fan.openid + ">" + me.openid, 20L);
            store.follows.add(friend.openid + ">" + me.openid);
            store.followTimes.put(friend.openid + ">" + me.openid, 10L);
            store.follows.add(me.openid + ">" + friend.openid);
        }
        NotificationActivity hub = openHub();
        hub.headerView.findViewById(R.id.favorMessageLayout).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        NotificationFavorActivity favors = Robolectric.buildActivity(NotificationFavorActivity.class, intent).setup().get();
        Await.until("the new followers", () -> favors.adapter.getCount() == 2);
        Await.until("the followers read mark", () -> readMarked("favor"));

        // Rows come newest first, so row 0 is Fan with the follow label and row 1 is Friend with
        // chat, already followed.
        View fanRow = favors.adapter.getView(0, null, new FrameLayout(favors));
        TextView button = fanRow.findViewById(R.id.btnRight);
        assertEquals(favors.getString(R.string.detail_favor), button.getText().toString());
        assertEquals(favors.getString(R.string.chat),
                ((TextView) favors.adapter.getView(1, null, new FrameLayout(favors)).findViewById(R.id.btnRight)).getText().toString());

        // The first click follows back, and the button turns to chat once the store holds
        // "me>fan"; the second click then starts the chat with Fan's openid.
        button.performClick();
        Await.until("the follow back", () -> favors.getString(R.string.chat).equals(button.getText().toString()));
        assertTrue(store.follows.contains(me.openid + ">" + fan.openid));
        button.performClick();
        Intent chat = shadowOf(favors).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(fan.openid, chat.getStringExtra("key_other_open_id"));
    }

    @Test
    public void likesSeenBeforeStayOnScreenWhenTheServerRefuses() {
        Store.User ann = user("Ann");
        synchronized (store) {
            video.likes.add(ann.openid);
            video.likeTimes.put(ann.openid, 600L);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationLikesActivity.class);
        // The first screen is kept as a controller so it can be fully destroyed once its likes are
        // written to the cache file.
        ActivityController<NotificationLikesActivity> first = Robolectric.buildActivity(NotificationLikesActivity.class, intent).setup();
        ListView list = (ListView) ((PullToRefreshListView) first.get().findViewById(R.id.likes_list)).getRefreshableView();
        Await.until("the like", () -> adapter(list) != null && adapter(list).getCount() == 1);
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notification_likes_file_name");
        Await.until("the cached likes", cache::exists);
        first.pause().stop().destroy();

        synchronized (store) {
            // Emptying the store's tokens makes the server refuse the session, so the second
            // screen's request ends in the network error toast.
            store.tokens.clear();
        }
        NotificationLikesActivity again = Robolectric.buildActivity(NotificationLikesActivity.class, intent).setup().get();
        ListView list2 = (ListView) ((PullToRefreshListView) again.findViewById(R.id.likes_list)).getRefreshableView();
        Await.until("the refusal", () -> again.getString(R.string.message_for_network_error).equals(ShadowToast.getTextOfLatestToast()));
        // Despite the refusal, the row from the cache file stays: one like, by Ann.
        assertEquals(1, adapter(list2).getCount());
        assertEquals("Ann", ((NotificationData$Data) adapter(list2).getItem(0)).getUs());
    }

    @Test
    public void aFollowerArrivingAfterAnEmptyPageShowsWhenItComesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationFavorActivity.class);
        ActivityController<NotificationFavorActivity> controller = Robolectric.buildActivity(NotificationFavorActivity.class, intent).setup();
        NotificationFavorActivity favors = controller.get();
        Await.until("the empty page", () -> favors.findViewById(R.id.empty_view).isShown());

        Store.User fan = user("Fan");
        synchronized (store) {
            store.follows.add(fan.openid + ">" + me.openid);
            // The follow is stamped with the store's current time, arriving after the empty first
            // load.
            store.followTimes.put(fan.openid + ">" + me.openid, Store.now());
        }
        // Pausing and resuming the same instance is enough to reload, and the list replaces the
        // empty view.
        controller.pause().resume();
        Await.until("the new follower", () -> favors.adapter.getCount() == 1);
        assertTrue(favors.favorListView.isShown());
        assertFalse(favors.findViewById(R.id.empty_view).isShown());
    }
}
