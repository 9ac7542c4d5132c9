/*
 * Tests the personal tab of MainActivity under Robolectric against the stub server. Each test
 * seeds the server's Store, logs in as a seeded user, builds MainActivity from its personal
 * intent, and waits on the fragment with Await or Services until it reflects the seeded data. The
 * first test checks the header's name, like count, info counts, cover URL and unread badges, then
 * pages the video grid from ten to twelve items. The second deletes a video through DetailActivity
 * and expects it gone from the grid, the adapter cache and the store.
 */
package com.cm.show.ui.act.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.main.activity.MainActivity;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Pull;
import testing.Services;

/** The "me" tab of the home shell: profile, counts and cover from the stub server, and the grid of my videos. */
@RunWith(RobolectricTestRunner.class)
public class MainPersonalFragmentTest {
    /**
     * setUp resets this server and its Store before every test, so users, videos and recorded
     * requests from one test do not reach the next.
     */
    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
    }

    /**
     * A badge counts only while it is on screen: a hidden badge yields an empty string, which
     * never equals an expected count such as "4".
     */
    private static String badge(MainPersonalFragment tab, int id) {
        TextView view = tab.headerView.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    @Test
    public void showsMyProfileCountsAndCoverAndPagesMyVideos() {
        Store.User me = store.addUser("Me");
        Store.User fan = store.addUser("Fan");
        Store.User idol = store.addUser("Idol");
        Store.Video liked = store.addVideo(idol.openid, "theirs");
        // Seeding happens under the store's lock so the server, which answers the fragment's
        // requests, sees the users, videos, likes and follows together rather than half written.
        synchronized (store) {
            for (int i = 1; i <= 12; i++) {
                Store.Video v = store.addVideo(me.openid, "v" + i);
                // Timestamps run from 1001 for v1 to 1012 for v12, so v12 is the newest and paging
                // order is fixed.
                v.st = 1000 + i;
                // Only v10, v11 and v12 get a like, which gives the three likes that the header's
                // like text and the unread count both expect.
                if (i > 9) {
                    v.likes.add(fan.openid);
                }
                // v5's resid becomes my cover, so the fragment's coverUrl must be v5's webp URL.
                if (i == 5) {
                    me.cover = v.resid;
                }
            }
            store.follows.add(fan.openid + ">" + me.openid);
            store.followTimes.put(fan.openid + ">" + me.openid, 1100L);
            store.follows.add(me.openid + ">" + idol.openid);
            liked.likes.add(me.openid);
        }
        store.addMessage(fan.openid, me.openid, "hi");
        Login.as(store, me);

        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.buildPersonalIntent(app))
                .setup().get();
        MainPersonalFragment tab = activity.personalFragment;
        // The profile arrives through LoginService, so the wait goes through Services with that
        // service and ends once the header shows the name "Me".
        Services.until(LoginService.class, "my profile", () -> "Me".equals(tab.headerView.nameText.getText().toString()));
        assertEquals(app.getString(R.string.main_personal_fragment_info_like_desc, 3),
                tab.headerView.likeText.getText().toString());
        // The seed has one follower, one followed user and one liked video, so each of the three
        // info counts is 1.
        assertEquals(1, tab.adapter.infoItem.count);
        assertEquals(1, tab.adapter.infoItem.index);
        assertEquals(1, tab.adapter.infoItem.total);
        assertEquals(store.videos.get(me.cover).webpUrl, tab.coverUrl);
        // unread: a chat message, and three likes and a new follower not yet read
        Await.until("the badges", () -> "4".equals(badge(tab, R.id.notificationRedTv)));
        // The single chat message seeded from the fan gives the message badge its "1".
        assertEquals("1", badge(tab, R.id.messageRedTv));

        // One header item comes before the videos, so 1 + 10 means the first page holds the ten
        // newest videos, v12 down to v3.
        Await.until("my newest videos", () -> tab.adapter.items.size() == 1 + 10);
        Pull.scrollToEnd(tab.listView);
        Await.until("my older videos", () -> tab.adapter.items.size() == 1 + 12);
        // The second selfData request fetches the older page, and its minst is 1003, the timestamp
        // of v3, the oldest video on the first page; v2 and v1 then bring the grid to 1 + 12.
        assertEquals("1003", server.received("/user/selfData").get(1).param("minst"));
    }

    @Test
    public void aVideoDeletedInItsDetailLeavesTheGrid() {
        Store.User me = store.addUser("Me");
        for (int i = 1; i <= 3; i++) {
            store.addVideo(me.openid, "v" + i).st = 1000 + i;
        }
        Login.as(store, me);
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, MainActivity.buildPersonalIntent(app))
                .setup().get();
        MainPersonalFragment tab = activity.personalFragment;
        Await.until("my videos", () -> tab.adapter.items.size() == 1 + 3);

        // Position 0 is the header, so position 1 is the first video row; clicking its left cell
        // starts the detail screen for that video.
        tab.adapter.getView(1, null, new FrameLayout(activity)).findViewById(R.id.leftLayout).performClick();
        Intent intent = null;
        // This drains every started activity and keeps the last DetailActivity intent, skipping
        // any other screens started on the way.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (DetailActivity.class.getName().equals(i.getComponent().getClassName())) {
                intent = i;
            }
        }
        String resid = intent.getStringExtra("key_resource_id");
        // The detail screen is built from the same intent the grid sent, so the delete below acts
        // on the video that was clicked.
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        // The delete menu is used only after the detail request has reached the server, so the
        // screen has loaded the video before it is deleted.
        Await.until("the detail", () -> !server.received("/pic/detail").isEmpty());
        detail.findViewById(R.id.detail_activity_right_container2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.detail_menu_delete));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_button).performClick();

        // Confirming the delete should shrink the grid from 1 + 3 to 1 + 2 and drop the video from
        // both the adapter's cache and the server's store.
        Await.until("the grid without it", () -> tab.adapter.items.size() == 1 + 2);
        assertFalse(tab.adapter.cache.containsKey(resid));
        assertFalse(store.videos.containsKey(resid));
    }
}
