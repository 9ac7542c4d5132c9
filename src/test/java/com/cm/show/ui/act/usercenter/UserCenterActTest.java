/*
 * Seeds the stub store with a viewer and an owner who have tags, three liked clips and a cover
 * video, and logs the viewer in. It then opens the owner's page through
 * UserCenterAct.startWithRef, as the app does. open waits until the list, header, common tags and
 * relation have all arrived, so each test starts from a loaded page. Tests drive the header
 * button, the title menu popup and the cover's controls. They then check the store's follows,
 * blocks, likes and reports, or the next intent the page started. The last test opens the page
 * twice, so the second visit takes its images from the cache and then draws the whole window.
 */
package com.cm.show.ui.act.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.ui.act.share.ShareActivity;
import com.cm.show.ui.act.usercenter.comment.CommentActivity;
import com.cm.show.ui.act.usertag.bean.UserTagNormalBean;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;
import testing.Png;

/**
 * Another user's page, opened as the app opens it from a name or an avatar, against the stub server;
 * drawn by Android's own graphics, which refuse a recycled bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterActTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;
    private Store.User owner;
    private Store.Video cover;

    @Before
    public void setUp() {
        server.reset();
        me = store.addUser("Viewer");
        me.tags.add("Yoga");
        me.tags.add("Piano");
        owner = store.addUser("Owner");
        owner.desc = "hello there";
        owner.icon = "http://s1.images.example/icon/owner.jpg";
        // Yoga is the only tag both users share, which is why the common-tag adapter holds exactly
        // one item.
        owner.tags.add("Music");
        owner.tags.add("Yoga");
        // Three clips with one like each; their sum is the "3" the header's likes count shows, as
        // the cover itself has none.
        for (int i = 0; i < 3; i++) {
            Store.Video v = store.addVideo(owner.openid, "clip" + i);
            v.st = 1000 + i;
            v.likes.add("x" + i);
        }
        // The cover gets a later st than every clip, and the first test expects it as adapter item
        // 0.
        cover = store.addVideo(owner.openid, "my cover");
        cover.st = 2000;
        owner.cover = cover.resid;
        Login.as(store, me);
    }

    private UserCenterAct open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterAct.startWithRef(host, owner.openid, (byte) 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserCenterAct act = Robolectric.buildActivity(UserCenterAct.class, intent).setup().get();
        // The four items are the three clips and the cover. Waiting on relation too means follow
        // and menu taps act on a known state.
        Await.until("the page", () -> act.adapter.items.size() == 4 && act.headerBean.valid
                && act.headerView.commonTagAdapter.getCount() > 0 && act.relation != null);
        return act;
    }

    /**
     * getNextStartedActivity consumes the launch it returns, so a later call sees the following
     * one; fails unless the intent targets the given class.
     */
    private static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The item views live in the popup's content view, so the popup must be showing before one can
     * be clicked.
     */
    private static void menu(UserCenterAct act, int item) {
        act.findViewById(R.id.custom_title_menu_frame).performClick();
        assertTrue(act.popupWindow.isShowing());
        act.popupWindow.getContentView().findViewById(item).performClick();
    }

    /**
     * Both bitmaps must be in place before the window is drawn or its avatar inspected.
     */
    private static UserCenterAct shown(UserCenterAct act) {
        Await.until("the cover and the avatar", () -> act.headerView.coverView.coverBitmap != null
                && act.headerView.avatorIv.getDrawable() instanceof BitmapDrawable);
        return act;
    }

    @Test
    public void showsProfileTagsInCommonAndVideosThatOpenTheirDetail() {
        UserCenterAct act = open();
        assertEquals("Owner", act.headerView.nameTv.getText().toString());
        assertEquals("hello there", act.headerView.descTv.getText().toString());
        assertEquals("3", ((TextView) act.headerView.findViewById(R.id.likes_TV)).getText().toString());
        UserTagNormalBean common = (UserTagNormalBean) act.headerView.commonTagAdapter.getItem(0);
        assertEquals(1, act.headerView.commonTagAdapter.getCount());
        assertEquals("Yoga", common.tagDesc);
        assertEquals(2, act.headerView.tagAdapter.getCount());
        assertEquals(cover.resid, act.adapter.items.get(0).getResid());

        // Row 1 is built in a throwaway parent; its right view opens the detail of adapter item 3,
        // as the assertion below checks.
        View pair = act.adapter.getView(1, null, new FrameLayout(act));
        pair.findViewById(R.id.rightDraweeView).performClick();
        Intent detail = next(act, DetailActivity.class);
        assertEquals(act.adapter.items.get(3).getResid(), detail.getStringExtra("key_resource_id"));
    }

    @Test
    public void followsThenChatsAndUnfollowsFromTheMenu() {
        // Entries read "follower>followed", so this makes the owner follow the viewer. It is
        // written under the store's lock, which the server's threads also reach.
        synchronized (store) {
            store.follows.add(owner.openid + ">" + me.openid);
        }
        UserCenterAct act = open();
        // The first tap follows; after the relation changes, the same button opens a chat instead.
        act.headerView.btnLayout.performClick();
        Await.until("the follow", () -> "50008".equals(act.relation));
        assertTrue(store.follows.contains(me.openid + ">" + owner.openid));

        act.headerView.btnLayout.performClick();
        Intent chat = next(act, ChatActivity.class);
        assertEquals(owner.openid, chat.getStringExtra("key_other_open_id"));

        menu(act, R.id.menuUnfavorTv);
        Await.until("the unfollow", () -> "50003".equals(act.relation));
        assertFalse(store.follows.contains(me.openid + ">" + owner.openid));
    }

    @Test
    public void blocksUnblocksAndReportsFromTheMenu() throws Exception {
        UserCenterAct act = open();
        menu(act, R.id.menuBlockTv);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Blocking asks for confirmation first, and btnDelete confirms it.
        dialog.findViewById(R.id.btnDelete).performClick();
        Await.until("the block", () -> act.blocked);
        assertTrue(store.blocks.contains(me.openid + ">" + owner.openid));

        // The same menu item toggles: on a blocked user it unblocks after the same confirmation.
        menu(act, R.id.menuBlockTv);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.btnDelete).performClick();
        Await.until("the unblock", () -> !act.blocked);
        assertTrue(store.blocks.isEmpty());

        menu(act, R.id.menuReportTv);
        // The report goes out without a dialog; the store waits for one report record, and it must
        // name the owner as cheaterid.
        assertEquals(owner.openid, store.await("report", 1, 10000).get(0).get("cheaterid"));
    }

    @Test
    public void likesCommentsAndSharesTheCoverOnlyWhenItsOwnerAllows() {
        // With shareAvailable "1" the share button starts nothing. With "0" it opens the share
        // screen with the cover's mp4 url.
        owner.extra.put("shareAvailable", "1");
        UserCenterAct act = open();
        act.findViewById(R.id.user_center_title_frame_fb).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());

        // taps on the like closer than 800 ms after the page opened are ignored
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The one-second idle above puts this tap past the 800 ms window, so the like is not
        // ignored.
        act.headerView.coverView.findViewById(R.id.likeFrame).performClick();
        Await.until("the like", () -> cover.likes.contains(me.openid));
        assertEquals("1", ((TextView) act.headerView.coverView.findViewById(R.id.likeTv)).getText().toString());

        act.headerView.coverView.findViewById(R.id.commentFrame).performClick();
        Intent comments = next(act, CommentActivity.class);
        assertEquals(cover.resid, comments.getStringExtra("key_resource_id"));

        owner.extra.put("shareAvailable", "0");
        // A new page is opened so the changed shareAvailable value is what it loads.
        UserCenterAct again = open();
        again.findViewById(R.id.user_center_title_frame_fb).performClick();
        assertEquals(cover.mp4Url, next(again, ShareActivity.class).getStringExtra("key_video_url"));
    }

    @Test
    public void drawsThePageOfAUserWhoseBigIconIsHisIconAgainOnTheNextVisit() {
        // Served under the icon's path on the stub CDN, so both the avatar and the blurred cover
        // decode this 300x300 solid image.
        store.files.put("cdn/icon/owner.jpg", Png.of(300, 300, 0x3366CC));
        shown(open());
        // the next visit's cover and avatar find the icon in the image cache; the cover recycles
        // the bitmap it is given once blurred
        UserCenterAct again = shown(open());
        View page = again.getWindow().getDecorView();
        // With native graphics, drawing the whole window fails if any view still holds a recycled
        // bitmap, so this draw is itself the check.
        page.draw(new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap avatar = ((BitmapDrawable) again.headerView.avatorIv.getDrawable()).getBitmap();
        // The centre pixel, with alpha masked off, must still be the seeded colour, so the avatar
        // holds a live bitmap with the icon's content.
        assertEquals(0x3366CC, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2) & 0xFFFFFF);
    }
}
