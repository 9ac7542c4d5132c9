/*
 * Exercises the top-users screen against the stub server. Each test seeds the store with users
 * whose one video carries a chosen number of likes. It then opens the screen, either through the
 * main feed's rank header or directly with a rank id extra. It waits until rows show, acts on
 * their views, and checks the started intents or the store. setUp resets the server and logs in a
 * fresh user before any screen opens; tearDown waits for work to settle and closes every screen.
 */
package com.cm.show.ui.act.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** The top users, opened from the Shine feed's rank header, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TopUserActivityTest {
    /**
     * The tests add users, videos and follows to this store and expect the screen to show them, so
     * it must be the store the server answers from.
     */
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    /**
     * Set anew in setUp; its openid forms the follower side of the "a>b" follow keys checked
     * below.
     */
    private Store.User me;

    @Before
    public void setUp() {
        // the feed's loading animations loop until their pictures show: frames run as time passes
        ShadowChoreographer.setPaused(true);
        // Reset before seeding, so users from an earlier test cannot appear in this test's
        // ranking.
        server.reset();
        Events.unstick();
        me = store.addUser("Me");
        // Logged in before any screen opens, because the follow and chat actions act as this user.
        Login.as(store, me);
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /** A user whose one video has that many likes. */
    private Store.User ranked(String name, int likes) {
        Store.User u = store.addUser(name);
        // The icon address is built from the openid, so each ranked user gets a distinct picture.
        u.icon = "http://s1.images.example/icon/" + u.openid + ".png";
        Store.Video v = store.addVideo(u.openid, name);
        // Likes are distinct fan ids: 9 likes give fan0 to fan8, and 0 likes leave the list empty.
        // The tests expect rank order to follow these counts.
        for (int i = 0; i < likes; i++) {
            v.likes.add("fan" + i);
        }
        return u;
    }

    /** The shown row of a user, or null. */
    private static TopUserItemView row(TopUserActivity top, String nickname) {
        // Only rows currently laid out are children here; the header child is not a
        // TopUserItemView and is skipped.
        ViewGroup list = top.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Matches the exact nickname text; the first matching row wins.
            if (child instanceof TopUserItemView
                    && ((TextView) child.findViewById(R.id.nickname_tv)).getText().toString().equals(nickname)) {
                return (TopUserItemView) child;
            }
        }
        // Null means the row is not shown yet, so callers poll on it rather than assert at once.
        return null;
    }

    @Test
    public void rankHeaderOpensTopUsersWhoCanBeFollowedAndChatted() {
        // Likes of 9, 5 and 3 give the rank order Best, Stranger, Friend.
        Store.User best = ranked("Best", 9);
        Store.User stranger = ranked("Stranger", 5);
        Store.User friend = ranked("Friend", 3);
        // Both follow edges are added under the store's monitor, so this user and Friend follow
        // each other; Stranger stays unfollowed.
        synchronized (store) {
            store.follows.add(me.openid + ">" + friend.openid);
            store.follows.add(friend.openid + ">" + me.openid);
        }

        MainActivity main = Screens.open(MainActivity.class,
                MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), 0, false, false));
        // the feed's first layout is slow in a fresh process: the header's request, then its answer
        Await.until("the rank request", () -> !server.received("/rank/getRank").isEmpty());
        Await.until("the rank header", () -> "Most liked".equals(
                ((TextView) main.findViewById(R.id.top_rank_title)).getText().toString()));
        // The click only starts the top-users screen; getNextStartedActivity reads that intent,
        // and Screens.open launches it.
        main.findViewById(R.id.top_rank_container).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TopUserActivity.class.getName(), open.getComponent().getClassName());

        TopUserActivity top = Screens.open(TopUserActivity.class, open);
        // Friend ranks last, so its row showing means the whole short list is laid out.
        Await.until("the ranked users", () -> row(top, "Friend") != null);
        assertEquals("Most liked", ((TextView) top.findViewById(R.id.topuser_title_tv)).getText().toString());
        // the best fills the header, the others follow in rank order
        assertTrue(((TextView) top.findViewById(R.id.header_nickname_tv)).getText().toString().contains("Best"));
        // Best sits in the header view, so adapter position 0 holds the second-ranked Stranger,
        // not Best.
        assertEquals(best.openid, top.firstUserView.getData().openid);
        assertEquals(stranger.openid, top.adapter.getItemAt(0).openid);

        // For an unfollowed user the favor button follows; the wait ends once the store holds the
        // me>Stranger key.
        row(top, "Stranger").findViewById(R.id.favor_btn).performClick();
        Await.until("the follow", () -> store.follows.contains(me.openid + ">" + stranger.openid));

        // For a mutual follow the same button opens a chat instead, carrying the friend's openid
        // in its extras.
        row(top, "Friend").findViewById(R.id.favor_btn).performClick();
        Intent chat = shadowOf(top).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getExtras().toString().contains(friend.openid));

        // Tapping the row body, not the button, opens the user center with the openid as the
        // param's url.
        row(top, "Stranger").findViewById(R.id.topuser_item_layout).performClick();
        Intent user = shadowOf(top).getNextStartedActivity();
        assertEquals(UserCenterAct.class.getName(), user.getComponent().getClassName());
        assertEquals(stranger.openid, ((UserCenterActParam) user.getParcelableExtra("extra_param")).url);
    }

    @Test
    public void theHeaderPulledDownEasesBackWhenTheGestureIsCancelled() {
        // Two users give the header plus one list row.
        ranked("Best", 2);
        ranked("Next", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopUserActivity.class);
        intent.putExtra("key_rank_id", "likes");
        TopUserActivity top = Screens.open(TopUserActivity.class, intent);
        Await.until("the ranked users", () -> row(top, "Next") != null);
        PullZoomListView list = top.listView;
        ViewGroup.LayoutParams header = list.headerView.getLayoutParams();
        // The header's resting height, which the ease-back must return to exactly.
        int rest = header.height;

        // a finger pulls the header down, then a parent takes the gesture over
        float x = list.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // All events share downTime t; y goes 10, 110, 210, pulling the finger 200 px down past
        // the header.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 110, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, 210, 0));
        assertTrue(header.height > rest);
        // the stretched header is laid out with the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // CANCEL rather than UP, as when a parent steals the gesture; the header must still ease
        // back.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_CANCEL, x, 210, 0));
        // the ease-back reposts itself at once: time moves on between its steps
        for (int i = 0; i < 100 && header.height != rest; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(rest, header.height);
    }

    @Test
    public void anEmptyRankingShowsTheErrorAndRetryLoadsAgain() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopUserActivity.class);
        intent.putExtra("key_rank_id", "likes");
        // No users are seeded, so the ranking comes back empty and the screen shows its error
        // view.
        TopUserActivity top = Screens.open(TopUserActivity.class, intent);
        Await.until("the error", () -> top.findViewById(R.id.emptyView).isShown());
        assertEquals(top.getString(R.string.news_network_error),
                ((TextView) top.findViewById(R.id.titleTV)).getText().toString());

        // Seeded only after the first load fails, so just the retry can find them; a user with 0
        // likes still gets a row.
        ranked("Late", 1);
        ranked("Later", 0);
        top.findViewById(R.id.reloadTV).performClick();
        Await.until("the ranked users", () -> row(top, "Later") != null);
        assertTrue(!top.findViewById(R.id.emptyView).isShown());
        // Two requests to the ranking endpoint: the first empty load and the retry.
        assertEquals(2, server.received("/rank/getUsersByRankID").size());
    }
}
