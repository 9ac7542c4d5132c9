/*
 * Drives MainActivity against a stub server with a logged-in user and checks two background
 * results of MainDataManager. The first is that the Following feed fills from favour items already
 * in the local database when the singleton looks freshly started. The second is that a tag from
 * the server ends up in ServiceConfigManager. Each test starts from a reset server, a new user and
 * unstuck events, and every opened screen is closed afterwards. Results are polled with
 * Await.until rather than assuming any order of the background work.
 */
package com.cm.show.pages.main.data;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.adapter.WallFallPagerAdapter;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.FavorItem;
import com.cm.show.pages.main.data.db.auto_gen.FavorItemDao;
import com.cm.show.pages.main.data.ui.BaseCard;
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

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** The home feeds' background data: the stored favour list and the tag offered to the camera. */
@RunWith(RobolectricTestRunner.class)
public class MainDataManagerTest {
    /**
     * setUp resets this server, so whatever an earlier test left in its store is cleared before
     * each test.
     */
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;

    @Before
    public void setUp() {
        // Pausing the choreographer stops frame callbacks from running on their own, so layout and
        // drawing advance only when the test or its helpers drive the looper.
        ShadowChoreographer.setPaused(true);
        Events.unstick();
        server.reset();
        me = store.addUser("Me");
        // The user has to be added to the store before logging in, since Login.as signs in as a
        // user the store holds.
        Login.as(store, me);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * The tab number goes into the launch intent; the feed test opens tab 1 and reads the
     * Following cards from it.
     */
    private static MainActivity open(int tab) {
        return Screens.open(MainActivity.class,
                MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), tab, false, false));
    }

    private static WallFallPagerAdapter pager(MainActivity main) {
        return (WallFallPagerAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
    }

    /**
     * Collects the key of each card in the pager's Following adapter, in order. It returns an
     * empty list while that adapter is still null, so Await.until can poll it before the feed
     * exists instead of failing.
     */
    private static List<String> followingCards(MainActivity main) {
        List<String> keys = new ArrayList<>();
        if (pager(main).adapter != null) {
            for (int i = 0; i < pager(main).adapter.getCount(); i++) {
                keys.add(((BaseCard) pager(main).adapter.getItem(i)).key);
            }
        }
        return keys;
    }

    /** What a new start of the process holds: nothing read from shine-db yet. */
    private static void restartProcess() {
        // Clears the singleton's loaded flag and its cached lists, so the next screen has to read
        // them again instead of reusing what an earlier test left in memory.
        MainDataManager data = MainDataManager.getInstance();
        data.dataLoaded = false;
        data.favorList = null;
        data.recommendItems = null;
        data.favorSignal = null;
    }

    @Test
    public void theFollowingFeedStartsFromTheFavourListStoredInShineDb() {
        // an earlier run stored a video of the favour list; this start gets nothing from the server
        FavorItem kept = new FavorItem("kept" + store.newId());
        kept.setUs("Friend");
        kept.setSt(String.valueOf(Store.now()));
        // Going straight through the DAO, with deleteAll before the insert, leaves exactly one
        // stored favour item for the feed to start from.
        FavorItemDao dao = MainDBManager.getInstance().daoSession.favorItemDao;
        dao.deleteAll();
        dao.insertOrReplaceInTx(kept);
        restartProcess();

        MainActivity main = open(1);
        // A card's key equals the item's resid, which is how the stored item is found among the
        // feed's cards.
        Await.until("the stored feed", () -> followingCards(main).contains(kept.getResid()));
        // The manager's first favour item still carries the value given to setUs, so it was read
        // back from the database as stored.
        assertEquals("Friend", MainDataManager.getInstance().getFavorItems().get(0).getUs());
    }

    @Test
    public void theServersTagIsOfferedToTheCamera() {
        // tag_used_name is emptied and tag_name is set to a different value, so only the server's
        // answer can turn tag_name into beach. The description is checked only once that name has
        // arrived.
        ServiceConfigManager cfg = ServiceConfigManager.getInstance();
        cfg.putString("tag_used_name", "");
        cfg.putString("tag_name", "old");
        store.addTag("beach", "Beach days");
        open(0);
        Await.until("the tag", () -> "beach".equals(cfg.getString("tag_name", "")));
        assertEquals("Beach days", cfg.getString("tag_desc", ""));
    }
}
