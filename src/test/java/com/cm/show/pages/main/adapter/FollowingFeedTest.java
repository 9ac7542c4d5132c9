/*
 * Exercises the Following feed, the second page of the home pager, against the stub server. Tests
 * log in, open MainActivity on a tab, and read the feed two ways: the FollowingWallFallAdapter's
 * cards as keys, and the item views shown in page 1's list. Frame callbacks are paused and cached
 * favour data is cleared before the server is reset, so each test starts from the store it builds.
 * The tests cover followed videos and recommended users, an empty feed, and the tab dot after a
 * pull finds a new follow.
 */
package com.cm.show.pages.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cm.common.common.DimenUtils;
import com.cm.multicolumnlist.view.XListView;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.data.MainDataManager;
import com.cm.show.pages.main.data.ui.BaseCard;
import com.cm.show.pages.main.view.FavorListMp4ItemView;
import com.cm.show.pages.main.view.FavorListRecommendItemView;
import com.cm.show.ui.HomeTabPagerStrip;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Pull;
import testing.Screens;
import testing.Views;

/** The Following feed, the home shell's second page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class FollowingFeedTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;
    private Store.User friend;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        Events.unstick();
        // a new install's favour data: an earlier test's user may have left theirs in memory
        MainDataManager data = MainDataManager.getInstance();
        data.favorList = null;
        data.recommendItems = null;
        data.favorSignal = null;
        server.reset();
        me = store.addUser("Me");
        friend = store.addUser("Friend");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private MainActivity open(int tab) {
        Login.as(store, me);
        return Screens.open(MainActivity.class,
                MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), tab, false, false));
    }

    /**
     * Adds a video and overrides its time, so a test controls the feed's order.
     */
    private Store.Video video(Store.User owner, String desc, long st) {
        Store.Video v = store.addVideo(owner.openid, desc);
        v.st = st;
        return v;
    }

    private static WallFallPagerAdapter pager(MainActivity main) {
        // The home pager's adapter, which holds each page's view and the Following feed's adapter.
        return (WallFallPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
    }

    /** The keys (resid, or openid for a recommended user) of the cards the Following feed holds. */
    private static List<String> cards(MainActivity main) {
        List<String> out = new ArrayList<>();
        FollowingWallFallAdapter adapter = (FollowingWallFallAdapter) pager(main).adapter;
        // The adapter is null until the Following page is built, and the list is then empty.
        if (adapter != null) {
            for (BaseCard card : adapter.cards) {
                // Recommended-user cards, CARD_PICS, are keyed by openid; all other cards by their
                // key.
                out.add(card.type == com.cm.show.pages.main.data.ui.BaseCard$CardType.CARD_PICS ? card.openid : card.key);
            }
        }
        return out;
    }

    private static <T extends View> List<T> shown(MainActivity main, Class<T> type) {
        // Page 1's view, or null before it exists, in which case nothing is shown.
        View list = pager(main).pageViews.get(1);
        return list == null ? new ArrayList<>() : Views.shown(list, type);
    }

    private static FavorListMp4ItemView item(MainActivity main, Store.Video v) {
        for (FavorListMp4ItemView item : shown(main, FavorListMp4ItemView.class)) {
            // Matches by caption text, so videos in one test need distinct descriptions. Returns
            // null when no shown item matches.
            if (item.contentText.getText().toString().equals(v.desc)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void showsFollowedVideosAndRecommendedUsersWhoseFollowButtonFollows() {
        // Me follows friend. Fan follows me and is not followed back, and the test expects fan as
        // a recommended card.
        store.follows.add(me.openid + ">" + friend.openid);
        long now = Store.now();
        // Times 20 and 10 before now make "newer" the later video.
        Store.Video older = video(friend, "older", now - 20);
        Store.Video newer = video(friend, "newer", now - 10);
        newer.likes.add(friend.openid);
        Store.User fan = store.addUser("Fan");
        store.follows.add(fan.openid + ">" + me.openid);
        video(fan, "fan's", now - 30);

        MainActivity main = open(1);
        Await.until("the feed", () -> cards(main).containsAll(List.of(older.resid, newer.resid, fan.openid))
                && item(main, newer) != null && !shown(main, FavorListRecommendItemView.class).isEmpty());
        FavorListMp4ItemView item = item(main, newer);
        assertEquals("Friend", item.nameText.getText().toString());
        // The single like, by friend, shows as "1".
        assertEquals("1", item.likeButton.getText().toString());
        // one column: the video spans the list's width less the 60dp the adapter keeps, none of it cut
        Rect seen = new Rect();
        item.videoView.getGlobalVisibleRect(seen);
        assertEquals(pager(main).pageViews.get(1).getWidth() - DimenUtils.dipToPx(main, 60), seen.width());
        // A request for the preview webp shows that the visible video has started playing.
        Await.until("the video playing", () -> !server.received("/webp/" + newer.resid + ".webp").isEmpty());

        item.likeButton.performClick();
        Await.until("the like", () -> newer.likes.contains(me.openid));
        // The item is looked up again, since the list may have rebound its views after the like.
        Await.until("the like shown", () -> "2".equals(item(main, newer).likeButton.getText().toString()));

        FavorListRecommendItemView recommended = shown(main, FavorListRecommendItemView.class).get(0);
        assertEquals("Fan", recommended.userName.getText().toString().trim());
        recommended.addFollowingBtn.performClick();
        Await.until("the follow", () -> store.follows.contains(me.openid + ">" + fan.openid));
        // they follow each other now: the button opens chat
        Await.until("the chat button", () -> main.getString(R.string.chat).equals(
                ((TextView) shown(main, FavorListRecommendItemView.class).get(0).findViewById(R.id.favor_state_tv))
                        .getText().toString()));
    }

    @Test
    public void showsNothingWhenNobodyIsFollowedOrRecommended() {
        MainActivity main = open(1);
        // Both the timeline and the recommend requests must be answered before emptiness means
        // anything.
        Await.until("both lists answered", () -> !server.received("/home/timeline").isEmpty()
                && !server.received("/home/recommend").isEmpty());
        XListView list = (XListView) pager(main).pageViews.get(1);
        // Waits for the pull-refresh to end, so the empty result is final.
        Await.until("the refresh to end", () -> !list.pullRefreshing);
        assertTrue(cards(main).isEmpty());
        assertTrue(shown(main, FavorListMp4ItemView.class).isEmpty());
    }

    @Test
    public void aNewFollowOnTheServerShowsTheFollowingTabsDotAndVisitingLoadsIt() {
        store.follows.add(me.openid + ">" + friend.openid);
        long now = Store.now();
        Store.Video seen = video(friend, "seen", now - 100);
        MainActivity main = open(1);
        Await.until("the feed", () -> cards(main).contains(seen.resid));
        // Moving to tab 0 leaves the Following page. Its dot is off, since nothing new has
        // appeared yet.
        main.setMainTopTab(0);
        HomeTabPagerStrip tabs = main.findViewById(R.id.tab_indicator);
        assertFalse(tabs.isTabDotVisible());

        // elsewhere, the user follows someone who posted since
        Store.User star = store.addUser("Star");
        Store.Video fresh = video(star, "fresh", now);
        store.follows.add(me.openid + ">" + star.openid);
        // Pulling down the list that getShinePagerView returns makes the client ask again, and the
        // new follow's video lights the Following tab's dot.
        Pull.down(pager(main).getShinePagerView().listView);
        Await.until("the dot", tabs::isTabDotVisible);

        // Visiting the Following tab loads the new video.
        main.setMainTopTab(1);
        Await.until("the new video", () -> cards(main).contains(fresh.resid));
    }
}
