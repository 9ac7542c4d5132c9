/*
 * Tests the Shine feed, the first pager page of MainActivity, under Robolectric against the stub
 * server on a screen 1000dp high, with one test using 600dp. setUp pauses Choreographer frames,
 * clears event state, rewinds MainRequestManager's shared paging fields, resets the server and
 * seeds a viewer and an author. open() logs in and waits for the Shine page, and helpers find
 * cards either in the adapter, by resid, or among the shown views, by description text. Tests then
 * cover card types and the rank and verify headers, pull and scroll paging, upload cards with
 * retry and cancel, likes, and the screens each card opens.
 */
package com.cm.show.ui.act.main.shine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Views.text;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.adapter.WallFallPagerAdapter;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.tagcollect.TagMainActivity;
import com.cm.show.ui.act.main.shine.cardview.ShineCardActivityView;
import com.cm.show.ui.act.main.shine.cardview.ShineCardTagView;
import com.cm.show.ui.act.main.shine.cardview.ShineCardUploadView;
import com.cm.show.ui.act.main.shine.cardview.ShineCardWebpView;
import com.cm.show.ui.act.search.SearchActivity;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import stubserver.Request;
import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Pull;
import testing.Screens;
import testing.Views;

/** The Shine feed, the home shell's first page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShineFeedTest {
    /**
     * Holds the stub server whose Store each test seeds and whose recorded requests the assertions
     * read.
     */
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;
    private Store.User author;

    @Before
    public void setUp() {
        // the cards' loading animations loop until their pictures show: frames run as time passes
        ShadowChoreographer.setPaused(true);
        Events.unstick();
        // a new process's paging: an earlier test's late answers may have moved it
        MainRequestManager requests = MainRequestManager.getInstance();
        // The request manager is a singleton, so page index, max stamp and last card type survive
        // between tests unless they are set back here.
        requests.pageIndex = 0;
        requests.maxStamp = 0L;
        requests.lastCardType = null;
        server.reset();
        me = store.addUser("Me");
        author = store.addUser("Author");
        // Giving the author an icon under /icon/ lets the rank-header check look for that path
        // among the requests the server received.
        author.icon = "http://s1.images.example/icon/" + author.openid + ".png";
    }

    /**
     * Sets the timestamp right after creating the video, so each test fixes the feed order: a
     * larger st is newer.
     */
    private Store.Video video(Store.User owner, String desc, long st) {
        Store.Video v = store.addVideo(owner.openid, desc);
        v.st = st;
        return v;
    }

    @After
    public void tearDown() {
        // a trailing page's answer would otherwise move the next test's paging after its reset
        Await.settle();
        Screens.closeAll();
    }

    /**
     * Logs in as the viewer before the activity opens, then blocks until the pager's adapter
     * returns a Shine view, so callers can use shine(main) directly.
     */
    private MainActivity open() {
        Login.as(store, me);
        MainActivity main = Screens.open(MainActivity.class,
                MainActivity.buildMainIntent(RuntimeEnvironment.getApplication(), 0, false, false));
        Await.until("the Shine page", () -> shine(main) != null);
        return main;
    }

    /**
     * Reaches the feed through the ViewPager's adapter, which must be a WallFallPagerAdapter for
     * the cast to hold.
     */
    private static MainShinePagerView shine(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((WallFallPagerAdapter) pager.getAdapter()).getShinePagerView();
    }

    /**
     * Asks the feed's adapter by resid, so a card counts as loaded even when it has not been
     * scrolled into view.
     */
    private static boolean hasCard(MainActivity main, Store.Video v) {
        return shine(main).adapter.getCardById(v.resid) != null;
    }

    /** The views of a type shown in the feed's list. */
    private static <T extends View> List<T> shown(MainActivity main, Class<T> type) {
        return Views.shown(shine(main).listView.getRefreshableView(), type);
    }

    /** The shown card of a video. */
    private static ShineCardWebpView card(MainActivity main, Store.Video v) {
        // Returns the first shown card whose description text equals the video's desc, or null
        // while none is laid out; two videos with the same desc could not be told apart.
        for (ShineCardWebpView card : shown(main, ShineCardWebpView.class)) {
            if (text(card, R.id.descTv).equals(v.desc)) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void showsTheWallWithTagAndActivityCardsTopRankAndVerifyHeader() {
        // With an email set, the user's email counts as unverified, which is what brings up the
        // verify header checked at the end.
        me.email = "me@mail.example";
        long now = Store.now();
        Store.Video beach = video(author, "sunset #beach", now - 20);
        beach.tags.add("beach");
        store.addTag("beach", "Beach days");
        Store.Tag party = store.addTag("party", "Party night");
        // The party tag, given type "2" and a button label, is expected to show as an activity
        // card whose detail text is that label, "Join us".
        party.type = "2";
        party.button = "Join us";
        Store.User second = store.addUser("Second");
        second.icon = "http://s1.images.example/icon/" + second.openid + ".png";
        // Like counts are set so third's video has two likes, second's one and the author's beach
        // video none, while the timestamps make beach the newest card.
        video(second, "second", now - 30).likes.add(me.openid);
        Store.User third = store.addUser("Third");
        third.icon = "http://s1.images.example/icon/" + third.openid + ".png";
        Store.Video top = video(third, "top", now - 40);
        top.likes.add(me.openid);
        top.likes.add(author.openid);

        MainActivity main = open();
        Await.until("the cards", () -> card(main, beach) != null && card(main, top) != null
                && !shown(main, ShineCardTagView.class).isEmpty() && !shown(main, ShineCardActivityView.class).isEmpty());
        assertEquals("Join us", text(shown(main, ShineCardActivityView.class).get(0), R.id.viewDetailTv));
        ShineCardWebpView card = card(main, beach);
        assertEquals("Author", text(card, R.id.userNameTv));
        ShineCardTagView tagCard = shown(main, ShineCardTagView.class).get(0);
        assertTrue(text(tagCard, R.id.tagTv).contains("Beach days"));
        // a tag the user has not opened carries the corner tag, and the feed draws with it
        assertTrue(tagCard.findViewById(R.id.cornerTagView).isShown());
        View decor = main.getWindow().getDecorView();
        // Drawing the whole window into an offscreen bitmap runs the cards' drawing, after which
        // the beach card's webp preview should be requested from the server.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        Await.until("the webp preview", () -> !server.received("/webp/" + beach.resid + ".webp").isEmpty());

        // the top-rank header: its title and the three most liked users' avatars, in order
        Await.until("the rank avatars", () -> !server.received("/icon/" + author.openid + ".png").isEmpty());
        assertEquals("Most liked", text(main.findViewById(R.id.top_rank_container), R.id.top_rank_title));
        // Each of the three avatars must have been requested; the order of the requests is not
        // checked.
        assertFalse(server.received("/icon/" + third.openid + ".png").isEmpty());
        assertFalse(server.received("/icon/" + second.openid + ".png").isEmpty());
        // an unverified email gets the verify header
        assertTrue(shine(main).findViewById(R.id.verifyCloseFrame).isShown());
    }

    @Test
    @Config(qualifiers = "h600dp")
    public void pullLoadsNewerAndScrollingLoadsOlder() {
        long now = Store.now();
        List<Store.Video> videos = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Timestamps run from now - 100 for v0 to now - 89 for v11, so v11 is newest.
            videos.add(video(author, "v" + i, now - 100 + i));
        }
        MainActivity main = open();
        // The first page holds ten cards, v11 down to v2, which is why v1 must still be missing.
        Await.until("the first page", () -> hasCard(main, videos.get(11)) && hasCard(main, videos.get(2)));
        assertFalse(hasCard(main, videos.get(1)));

        Store.Video newer = video(author, "newer", now);
        // Pulling down should fetch the feed again and put the newer video, stamped now, on the
        // wall.
        Pull.down(shine(main).listView);
        Await.until("the newer card", () -> hasCard(main, newer));

        Pull.scrollToEnd(shine(main).listView.getRefreshableView());
        Await.until("the older page", () -> hasCard(main, videos.get(0)));
        Request older = null;
        // Picks the first request asking for page "2", which is the older page that scrolling to
        // the end triggered.
        for (Request r : server.received("/home/shine")) {
            if (older == null && "2".equals(r.param("page"))) {
                older = r;
            }
        }
        // That older-page request carries maxst equal to the newest stamp seen, the newer video's
        // st.
        assertEquals(String.valueOf(newer.st), older.param("maxst"));
    }

    /** A recorded clip as the camera hands it over for upload; the file is written when content is given. */
    private static Mp4Bean clip(String name, String desc, byte[] content) throws Exception {
        // Clips live in a clips folder under the app's cache directory; mkdirs makes sure it
        // exists before any file is written.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clips");
        dir.mkdirs();
        Mp4Bean bean = new Mp4Bean();
        bean.directory = dir.getPath();
        bean.fileName = name;
        bean.name = desc;
        bean.thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // With null content no file is written, so the bean names a file that does not exist and
        // an upload of it fails, which the failure cases rely on.
        if (content != null) {
            Files.write(new File(dir, name).toPath(), content);
        }
        return bean;
    }

    /**
     * Counts the store's videos by owner and desc under the store's lock, so an upload that was
     * sent twice would show up as 2.
     */
    private int videosOf(Store.User owner, String desc) {
        int n = 0;
        synchronized (store) {
            for (Store.Video v : store.videos.values()) {
                if (v.openid.equals(owner.openid) && v.desc.equals(desc)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static ShineCardUploadView uploadCard(MainActivity main, String desc) {
        for (ShineCardUploadView card : shown(main, ShineCardUploadView.class)) {
            if (text(card, R.id.desc_tv).equals(desc)) {
                return card;
            }
        }
        return null;
    }

    /**
     * Checks the view's own visibility, not whether its parents are shown, and treats a missing
     * card as not showing.
     */
    private static boolean showing(ShineCardUploadView card, int id) {
        return card != null && card.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void ownUploadShowsProgressThenDoneAndAFailedOneOffersRetryAndCancel() throws Exception {
        // A few bytes of content are enough for the upload to go through to the stub server.
        byte[] mp4 = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        MainActivity main = open();
        Await.until("the feed", () -> !server.received("/home/shine").isEmpty());

        Mp4Bean ok = clip("ok.mp4", "first clip", mp4);
        synchronized (store) {
            // the server holds the upload while the card shows its progress
            EventBus.getDefault().post(new WebpUpload(ok));
            // The wait has to stay inside the synchronized block: once the lock is released the
            // server can finish the upload and the progress bar goes away.
            Await.until("the uploading card", () -> showing(uploadCard(main, "first clip"), R.id.upload_progressbar));
        }
        Await.until("the upload done", () -> showing(uploadCard(main, "first clip"), R.id.user_layout));
        // Once the user layout shows, the progress bar must be gone and exactly one video with
        // that desc must exist in the store.
        assertFalse(showing(uploadCard(main, "first clip"), R.id.upload_progressbar));
        assertEquals(1, videosOf(me, "first clip"));

        Mp4Bean failed = clip("later.mp4", "second clip", null);
        EventBus.getDefault().post(new WebpUpload(failed));
        Await.until("the failed card", () -> showing(uploadCard(main, "second clip"), R.id.upload_failed_layout));
        // The file is written only after the card has failed, so the retry that follows finds the
        // clip and succeeds where the first try could not.
        Files.write(new File(failed.directory, failed.fileName).toPath(), mp4);
        uploadCard(main, "second clip").findViewById(R.id.upload_retry_btn).performClick();
        Await.until("the retried upload", () -> showing(uploadCard(main, "second clip"), R.id.user_layout));
        // Exactly one video after the retry shows that the failed first attempt did not also
        // create a video.
        assertEquals(1, videosOf(me, "second clip"));

        Mp4Bean dropped = clip("dropped.mp4", "third clip", null);
        EventBus.getDefault().post(new WebpUpload(dropped));
        Await.until("the failed card", () -> showing(uploadCard(main, "third clip"), R.id.upload_failed_layout));
        // Cancelling a failed upload is expected to remove its card from the feed altogether.
        uploadCard(main, "third clip").findViewById(R.id.upload_cancel_btn).performClick();
        Await.until("the card gone", () -> uploadCard(main, "third clip") == null);
    }

    @Test
    public void likeFromACardReachesTheServer() {
        Store.Video v = video(author, "like me", Store.now());
        MainActivity main = open();
        Await.until("the card", () -> card(main, v) != null);
        ShineCardWebpView card = card(main, v);
        // Clicking the like area should record the viewer's like on the server and raise the
        // card's count from 0 to "1".
        card.findViewById(R.id.likeLayout).performClick();
        Await.until("the like", () -> v.likes.contains(me.openid));
        assertEquals("1", text(card, R.id.likeTv));
    }

    @Test
    public void cardsOpenDetailUserAndTagPagesAndTheSearchIconOpensSearch() {
        Store.Video v = video(author, "open me #beach", Store.now());
        v.tags.add("beach");
        store.addTag("beach", "Beach days").comment = "Show us your beach";
        MainActivity main = open();
        Await.until("the cards", () -> card(main, v) != null && !shown(main, ShineCardTagView.class).isEmpty());

        card(main, v).findViewById(R.id.webpView).performClick();
        // Each click is followed by taking the next started intent, so every intent checked
        // belongs to the click just before it.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the video's resid through the extra named key_resource_id.
        assertEquals(v.resid, detail.getStringExtra("key_resource_id"));

        card(main, v).findViewById(R.id.userLayout).performClick();
        Intent user = shadowOf(main).getNextStartedActivity();
        assertEquals(UserCenterAct.class.getName(), user.getComponent().getClassName());

        shown(main, ShineCardTagView.class).get(0).performClick();
        Intent tag = shadowOf(main).getNextStartedActivity();
        assertEquals(TagMainActivity.class.getName(), tag.getComponent().getClassName());
        // The tag screen receives a CameraTagInfo parcel under extra_taginfo, whose tag must be
        // "beach".
        CameraTagInfo info = tag.getParcelableExtra("extra_taginfo");
        assertEquals("beach", info.tag);
        assertEquals("Show us your beach", info.iconUrl);

        main.findViewById(R.id.search_enter_layout).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertNotNull(search);
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
    }
}
