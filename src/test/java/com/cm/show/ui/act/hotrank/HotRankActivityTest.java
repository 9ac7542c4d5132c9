/*
 * Tests the Hot tab of the home pager and the ranked list its category cards open, against users
 * and videos placed in the stub server. Posters are users with one video and a chosen like count.
 * The tests open screens with Screens, wait on the server's received requests and the shown views,
 * and check ranks, likes and page requests. tearDown lets work settle and closes every screen.
 */
package com.cm.show.ui.act.hotrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Views.shown;
import static testing.Views.text;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.adapter.WallFallPagerAdapter;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryView;
import com.cm.show.ui.act.hotrank.view.HotRankItemView;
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

import java.util.ArrayList;
import java.util.List;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Pull;
import testing.Screens;

/** The Hot tab of the home pager and the ranked lists its cards open, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HotRankActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;

    @Before
    public void setUp() {
        // the cards' loading animations loop until their pictures show: frames run as time passes
        ShadowChoreographer.setPaused(true);
        server.reset();
        Events.unstick();
        me = store.addUser("Me");
        Login.as(store, me);
        // Moves the clock past what earlier tests used.
        Await.clockPastEarlierTests();
    }

    @After
    public void tearDown() {
        Await.settle();
        // Closes every screen opened through Screens.
        Screens.closeAll();
    }

    /** A user of a gender ("1" male, "2" female) with one video that has that many likes. */
    private Store.Video poster(String name, String gender, int likes) {
        // Each poster also gets a birthday, "2000-01-01".
        Store.User u = store.addUser(name);
        u.gender = gender;
        u.birthday = "2000-01-01";
        Store.Video v = store.addVideo(u.openid, name + "'s video");
        for (int i = 0; i < likes; i++) {
            // Likes are fan0 to fan(likes-1), so likes = 3 gives fan0, fan1 and fan2.
            v.likes.add("fan" + i);
        }
        return v;
    }

    /** The shown card of a user, or null. */
    private static HotRankItemView card(HotRankActivity list, String user) {
        // Only cards shown on screen count; one scrolled out of view gives null.
        for (HotRankItemView card : shown(list.refreshListView, HotRankItemView.class)) {
            if (text(card, R.id.userNameTv).equals(user)) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void hotTabCardsOpenTheirRankedList() {
        // Girl has 3 likes, Boy 5 and Other 9, the most, with gender "0".
        Store.Video girl = poster("Girl", "2", 3);
        Store.Video boy = poster("Boy", "1", 5);
        Store.Video top = poster("Other", "0", 9);

        // Index 2 opens the home pager on the Hot page, the same index read from pageViews below.
        MainActivity main = Screens.open(MainActivity.class,
                MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), 2, false, false));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The Hot page view is created later, so the test waits for it.
        Await.until("the Hot page", () -> ((WallFallPagerAdapter) pager.getAdapter()).pageViews.get(2) != null);
        HotRankCategoryView hot = (HotRankCategoryView) ((WallFallPagerAdapter) pager.getAdapter()).pageViews.get(2);
        ListView cards = hot.findViewById(R.id.hot_rank_container);
        Await.until("the three category cards", () -> hot.adapter.getCount() == 3 && cards.getChildCount() > 0);

        // new videos, new girls, new boys, each titled with its total and previewing its top video
        assertTrue(text(cards.getChildAt(0), R.id.titleTv).contains("100"));
        // Card 0 previews Other's video, card 1 Girl's and card 2 Boy's, each the top video of its
        // category.
        assertEquals(top.webpUrl, hot.adapter.getItem(0).getWebpUrl());
        assertEquals(girl.webpUrl, hot.adapter.getItem(1).getWebpUrl());
        assertEquals(boy.webpUrl, hot.adapter.getItem(2).getWebpUrl());
        // The preview image is fetched from the server's webp path for Girl's video.
        Await.until("the previews", () -> !server.received("/webp/" + girl.resid + ".webp").isEmpty());

        // The second card, new girls, opens HotRankActivity.
        cards.performItemClick(cards.getChildAt(1), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(HotRankActivity.class.getName(), open.getComponent().getClassName());
        HotRankActivity list = Screens.open(HotRankActivity.class, open);
        Await.until("the girl's card", () -> card(list, "Girl") != null);
        // The girls' list leaves out Boy.
        assertEquals(null, card(list, "Boy"));
    }

    @Test
    public void rankedListShowsRanksLikesOpensUsersAndLoadsMore() {
        List<Store.Video> girls = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Girl0 to Girl11 get 20 down to 9 likes, so Girl0 ranks first and Girl11 twelfth.
            girls.add(poster("Girl" + i, "2", 20 - i));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotRankActivity.class);
        // Category 1 opens the girls' board: its request carries gender "2" and page "1".
        intent.putExtra("extra_category", (byte) 1);
        HotRankActivity list = Screens.open(HotRankActivity.class, intent);
        Await.until("the first page", () -> card(list, "Girl0") != null);
        Request first = server.received("/board/hotNewUser").get(0);
        assertEquals("2", first.param("gender"));
        assertEquals("1", first.param("page"));

        // most liked first, with the medal of rank 1
        HotRankItemView top = card(list, "Girl0");
        // Rank 1 shows the top-three medal.
        assertTrue(top.findViewById(R.id.rank_top_three_iv).isShown());
        assertEquals("20", text(top, R.id.likeTv));
        top.findViewById(R.id.likeLayout).performClick();
        Await.until("the like", () -> girls.get(0).likes.contains(me.openid));
        // Liking sends the like to the store and raises the shown count from 20 to 21.
        assertEquals("21", text(top, R.id.likeTv));

        top.findViewById(R.id.webpView).performClick();
        Intent user = shadowOf(list).getNextStartedActivity();
        assertEquals(UserCenterAct.class.getName(), user.getComponent().getClassName());
        // The user centre gets the poster's openid in its parameter's url.
        UserCenterActParam param = user.getParcelableExtra("extra_param");
        assertEquals(girls.get(0).openid, param.url);

        // the end of the list asks for the next page; its cards carry their rank number
        ListView rows = list.refreshListView.getRefreshableView();
        // Scrolling to the end is repeated inside the wait until the second page's card appears.
        Await.until("the second page", () -> {
            Pull.scrollToEnd(rows);
            return card(list, "Girl11") != null;
        });
        assertEquals("2", server.received("/board/hotNewUser").get(1).param("page"));
        // Girl11 shows rank 12 as a number instead of a medal.
        assertEquals("12", text(card(list, "Girl11"), R.id.rank_after_4th_tv));
        assertFalse(card(list, "Girl11").findViewById(R.id.rank_top_three_iv).isShown());
    }

    @Test
    public void anEmptyBoardShowsTheEmptyText() {
        // Only a boy exists, so the girls' board (category 1) is empty.
        poster("Boy", "1", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotRankActivity.class);
        intent.putExtra("extra_category", (byte) 1);
        HotRankActivity list = Screens.open(HotRankActivity.class, intent);
        Await.until("the empty text", () -> list.findViewById(R.id.emptyView).isShown());
        assertEquals(0, list.adapter.getCount());
    }
}
