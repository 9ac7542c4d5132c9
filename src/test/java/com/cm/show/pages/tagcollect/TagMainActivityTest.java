/*
 * Drives the hashtag page under Robolectric against the stub server. Each test opens the page
 * through TagMainActivity.start from a plain host, with a card from info(), the colour COLOR and
 * "1". Each test logs in a fresh user and makes the tag name unique with store.newId(). The first
 * test seeds videos, pages the list by dragging, refreshes it and checks a card's like, detail and
 * profile clicks. The second checks the activity tag's web page on the first visit and from the
 * red dot. The third covers the shoot button, upload rows driven by EventBus events, and the share
 * screen opened on resume.
 */
package com.cm.show.pages.tagcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;
import com.cm.multicolumnlist.view.XListView;
import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.main.event.WebpUpload;
import com.cm.show.pages.main.event.WebpUploadFail;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.pages.photo.camera.model.Mp4Bean;
import com.cm.show.pages.tagcollect.adapter.CollectHotAdapter;
import com.cm.show.pages.tagcollect.view.TagCollectNormalWebpItemView;
import com.cm.show.pages.tagcollect.view.UploadStatusView;
import com.cm.show.pages.webshell.WebShellActivity;
import com.cm.show.share.SnsShareEvent;
import com.cm.show.share.SnsShareManager;
import com.cm.show.ui.act.share.ShareActivity;
import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;
import testing.Png;
import testing.Views;

/** The hashtag page, opened as a tag card of the home feed opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class TagMainActivityTest {
    /**
     * Full alpha is included because ColorDrawable.getColor returns ARGB, so the header background
     * can be compared with this directly.
     */
    private static final int COLOR = 0xFF3366CC;
    /**
     * One 30 by 40 PNG is served for every seeded video's picture.
     */
    private static final byte[] PICTURE = Png.of(30, 40, 0x808080);
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;
    private String tag;

    @Before
    public void setUp() {
        server.reset();
        me = store.addUser("Me");
        Login.as(store, me);
        // The new id makes the tag unique to this test, so the page only lists videos seeded here.
        tag = "cats" + store.newId();
    }

    /** The tag's card data as the feed card hands it on: name is the id, thumbUrl the count... */
    private CameraTagInfo info(String type) {
        CameraTagInfo info = new CameraTagInfo();
        info.name = tag;
        info.tag = tag;
        info.description = "Cute cats";
        info.iconUrl = "Show us your cat";
        info.thumbUrl = "0";
        // The type goes here: the tests pass "1" for a plain tag and "2" for an activity tag with
        // a web page.
        info.previewUrl = type;
        info.coverUrl = "http://www.activity.example/" + tag;
        info.linkUrl = "View detail";
        return info;
    }

    private ActivityController<TagMainActivity> open(CameraTagInfo info) {
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        TagMainActivity.start(feed, info, COLOR, "1");
        // The controller is returned rather than the activity so a test can pause and resume the
        // page.
        return Robolectric.buildActivity(TagMainActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
    }

    /**
     * Each call adds a new owner and gives the videos rising st values, one apart; with 12 videos
     * from 1000, "cat 11" at st 1011 heads the list.
     */
    private void addVideos(int count, long firstSt) {
        Store.User owner = store.addUser("Owner");
        List<Store.Video> added = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Store.Video v = store.addVideo(owner.openid, "cat " + i);
            v.st = firstSt + i;
            // Videos carry the tag with a leading "#".
            v.tags.add("#" + tag);
            added.add(v);
        }
        seen(added);
    }

    /**
     * The videos' pictures, already in the app's picture cache (as after the home feed showed
     * them): their cards' loading overlays then stop at once, where the animated pictures (which
     * Robolectric cannot decode) would have ended them.
     */
    private void seen(List<Store.Video> videos) {
        // A one-element array lets the listener callbacks count loads.
        int[] done = new int[1];
        for (Store.Video video : videos) {
            store.files.put("cdn" + video.picUrl.substring("http://s1.images.example".length()), PICTURE);
            ImageLoader.getInstance(RuntimeEnvironment.getApplication()).load(new KLoadContext<>(video.picUrl),
                    new LoaderListener<Bitmap>() {
                        @Override
                        public void onLoadSuccess(KLoadContext<Bitmap> context) {
                            done[0]++;
                        }

                        @Override
                        public void onLoadFail(KLoadContext<Bitmap> context, Exception e) {
                            // Any failed load fails the test right away.
                            throw new AssertionError(e);
                        }
                    });
        }
        Await.until("the pictures", () -> done[0] == videos.size());
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A finger dragging the list: dy > 0 moves the content up (towards the end). */
    private static void drag(View list, int dy) {
        // Touches start 10 pixels inside the edge being dragged away from, move in 20 steps 50 ms
        // apart and lift at 1100 ms; with a height of 1000 and dy = 300, y goes 990, 975, 960 down
        // to 690.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = dy > 0 ? list.getHeight() - 10 : 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - dy * i / 20f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y - dy, 0));
        // Lets the fling, and any page load it starts, run before the caller waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Keeps only card children, in child order, so headers and footers are skipped.
     */
    private static List<TagCollectNormalWebpItemView> cards(ViewGroup list) {
        List<TagCollectNormalWebpItemView> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TagCollectNormalWebpItemView) {
                out.add((TagCollectNormalWebpItemView) list.getChildAt(i));
            }
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTagsVideosPagesBothWaysAndOpensThem() {
        addVideos(12, 1000);
        TagMainActivity activity = open(info("1")).get();
        XListView list = activity.findViewById(R.id.listView);
        CollectHotAdapter adapter = (CollectHotAdapter) list.getAdapter();
        // The first page brings at least 10 items; the count reads 12 shines although the card
        // passed "0".
        Await.until("the first page", () -> adapter.getCount() >= 10);
        assertEquals("Cute cats", text(activity, R.id.top_middleTV));
        assertEquals("Show us your cat", text(activity, R.id.desTV));
        assertEquals("12 shines", text(activity, R.id.countTV));
        assertEquals(COLOR, ((ColorDrawable) activity.findViewById(R.id.header_viewLL).getBackground()).getColor());
        assertEquals("cat 11", adapter.items.get(0).getTagData().getDesc());

        // Each round drags three list heights towards the end and waits for the count to grow,
        // until all 12 are shown.
        while (adapter.getCount() < 12) {
            int shown = adapter.getCount();
            drag(list, 3 * list.getHeight());
            Await.until("the next page", () -> adapter.getCount() > shown);
        }

        // A newer video, named "cat 0" with st 5000, is added, and five drags the other way pull a
        // refresh; the list then restarts at one page of 10 headed by it.
        addVideos(1, 5000);
        for (int i = 0; i < 5; i++) {
            drag(list, -3 * list.getHeight());
        }
        Await.until("the refreshed list", () -> "cat 0".equals(adapter.items.get(0).getTagData().getDesc())
                && adapter.getCount() == 10);

        // The card's resid finds the server copy of its video, whose likes are checked.
        TagCollectNormalWebpItemView card = cards(list).get(0);
        Store.Video video = store.videos.get(card.data.getResid());
        card.findViewById(R.id.like_tv_click_rect).performClick();
        Await.until("the like", () -> video.likes.contains(me.openid));
        // The face opens the detail page with the video's resid; the avatar frame opens the
        // owner's user center with the owner's openid in the param's url.
        card.findViewById(R.id.user_face).performClick();
        Intent detail = next();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(video.resid, detail.getStringExtra("key_resource_id"));
        card.findViewById(R.id.avatorFrame).performClick();
        Intent user = next();
        assertEquals(UserCenterAct.class.getName(), user.getComponent().getClassName());
        assertEquals(video.openid, ((UserCenterActParam) user.getParcelableExtra("extra_param")).url);
    }

    @Test
    public void anActivityTagOpensItsWebPageOnTheFirstVisitAndFromTheRedDot() {
        // The red dot time is set to 0 before the first visit; the first open of an activity tag
        // then starts the web shell at once.
        ServiceConfigManager.getInstance().putLong("key_tag_red_point_show_time", 0L);
        TagMainActivity first = open(info("2")).get();
        assertEquals(WebShellActivity.class.getName(), next().getComponent().getClassName());
        first.finish();

        TagMainActivity again = open(info("2")).get();
        // Both opens have fetched the feed before the test checks that the second open started
        // nothing.
        Await.until("the feed", () -> server.received("/tag/getPicsByTag").size() == 2);
        assertEquals(null, next());
        View redDot = again.findViewById(R.id.view_detail_red_point);
        // The red dot shows on the second visit; its button opens the web shell and hides the dot.
        assertEquals(View.VISIBLE, redDot.getVisibility());
        again.findViewById(R.id.view_detail_button).performClick();
        Intent web = next();
        assertEquals(WebShellActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(View.GONE, redDot.getVisibility());
    }

    @Test
    public void shootsIntoTheCameraShowsUploadRowsAndSharesAfterPosting() {
        ActivityController<TagMainActivity> controller = open(info("1"));
        TagMainActivity activity = controller.get();
        View shoot = activity.findViewById(R.id.shoot_btn);
        // A short press, down then up 50 ms later and 3 pixels lower; idling 2 s lets the work
        // posted by the press run, the camera start included.
        long t = SystemClock.uptimeMillis();
        shoot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shoot.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 8, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent camera = next();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // The camera gets the tag info with the tag's hash form, and the shoot button is hidden.
        assertEquals("#" + tag, ((CameraTagInfo) camera.getParcelableExtra("extra_taginfo")).getHashTag());
        assertEquals(View.INVISIBLE, shoot.getVisibility());

        // the camera posts a video to the tag: its upload row shows, fails, is retried, then cancelled
        Mp4Bean video = new Mp4Bean();
        // The tag goes in sourcePath with its "#", and the row is found by directory plus file
        // name, here /videos/cat.mp4.
        video.sourcePath = "#" + tag;
        video.directory = "/videos/";
        video.fileName = "cat.mp4";
        video.name = "cat";
        // Each post is checked right after it, so the page handles these events on the posting
        // thread.
        EventBus.getDefault().post(new WebpUpload(video));
        View row = findRow(activity, "/videos/cat.mp4");
        View progress = row.findViewById(R.id.upload_video_progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        EventBus.getDefault().post(new WebpUploadFail("/videos/cat.mp4"));
        assertEquals(View.INVISIBLE, progress.getVisibility());
        // Retry shows the progress again, and the task kept under the path reads a retryCount of
        // 0.
        row.findViewById(R.id.upload_video_retryIv).performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(0, activity.uploadTasks.get("/videos/cat.mp4").retryCount);
        EventBus.getDefault().post(new WebpUploadFail("/videos/cat.mp4"));
        // After a second failure, cancel drops the task and hides the row.
        row.findViewById(R.id.upload_video_cancelIv).performClick();
        assertTrue(activity.uploadTasks.isEmpty());
        assertEquals(View.GONE, row.getVisibility());

        // back from the camera after posting with "share" chosen
        SnsShareEvent share = new SnsShareEvent();
        share.action = "/videos/cat.mp4";
        share.label = "cat";
        // The pending share event holds the video path in action; pausing and resuming opens the
        // share screen with that path and clears the event.
        SnsShareManager.setEvent(share);
        controller.pause().resume();
        Intent shareScreen = next();
        assertEquals(ShareActivity.class.getName(), shareScreen.getComponent().getClassName());
        assertEquals("/videos/cat.mp4", shareScreen.getStringExtra("key_video_url"));
        assertEquals(null, SnsShareManager.getEvent());
    }

    private static View findRow(TagMainActivity activity, String path) {
        // Walks every UploadStatusView under the window and fails the test if none has the path.
        for (UploadStatusView v : Views.all(activity.getWindow().getDecorView(), UploadStatusView.class)) {
            if (path.equals(v.getPath())) {
                return v;
            }
        }
        throw new AssertionError("no upload row for " + path);
    }
}
