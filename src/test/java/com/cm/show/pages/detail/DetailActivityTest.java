/*
 * Opens the video detail screen through the intent DetailHelper builds and drives it against a
 * stub server whose Store holds users, videos, comments, likes, follows and blocks. Each test
 * resets the store, adds a viewer, an owner with an icon and one video, and logs in as whichever
 * user it needs. It then acts on views and waits with Await until both the store and the screen
 * show the result. Helpers read text views, find comment rows past the list's two leading
 * positions, send comments, add comments straight into the store, and pick items from the overflow
 * popup.
 */
package com.cm.show.pages.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cm.show.pages.detail.model.DetailBean$Data$Comment;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.ui.component.ShineCircleProgressBar;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** The video detail page, opened the way a notification or a card opens it, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class DetailActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;
    private Store.User owner;
    private Store.Video video;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        me = store.addUser("Viewer");
        owner = store.addUser("Owner");
        owner.icon = "http://s1.images.example/icon/owner.jpg";
        video = store.addVideo(owner.openid, "sunset");
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /**
     * Logs in as the given user and opens the store's video. Seeing the owner's name in the header
     * shows that the detail request has been answered.
     */
    private DetailActivity open(Store.User viewer) {
        Login.as(store, viewer);
        Intent intent = DetailHelper.buildDetailIntent(RuntimeEnvironment.getApplication(), video.resid,
                video.openid, "");
        DetailActivity activity = Screens.open(DetailActivity.class, intent);
        Await.until("the detail", () -> text(activity, R.id.detail_header_user_name).equals("Owner"));
        return activity;
    }

    private static String text(DetailActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as "", so the wait loops can poll before the layout exists.
        return view == null ? "" : view.getText().toString();
    }

    private static View row(DetailActivity activity, int index) {
        ListView list = activity.findViewById(R.id.detail_activity_list_view);
        // Positions 0 and 1 come before the comments, so comment i sits at list position i + 2.
        // Subtracting the first visible position turns that into a child index: comment 10 with
        // the first visible position at 2 gives child 10. The result is null when the row is off
        // screen.
        return list.getChildAt(index + 2 - list.getFirstVisiblePosition());
    }

    private static void send(DetailActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.emoji_input_view)).setText(text);
        activity.findViewById(R.id.send_button).performClick();
    }

    private Store.Comment addComment(Store.User author, String content) {
        // The comment list is changed under the store's lock, the same lock other store edits in
        // these tests take.
        synchronized (store) {
            Store.Comment c = new Store.Comment();
            c.cid = store.newId();
            c.resid = video.resid;
            c.openid = author.openid;
            c.content = content;
            // Times start 1000 before now and rise with each comment added, so the third comment
            // gets now - 1000 + 2 and order matches insertion.
            c.st = Store.now() - 1000 + video.comments.size();
            video.comments.add(c);
            return c;
        }
    }

    private void menu(DetailActivity activity, int itemId) {
        // Opens the popup from the header's right button, then calls its item listener directly
        // with the chosen item.
        activity.findViewById(R.id.detail_activity_right_container2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void showsVideoAndRetriesAFailedDownloadOnTap() {
        video.likes.add(owner.openid);
        addComment(owner, "first");
        DetailActivity activity = open(me);
        // One like and one comment, both taken from the store.
        assertEquals("1", text(activity, R.id.detail_header_like_button));
        assertEquals("1", text(activity, R.id.detail_header_comment_tag));
        ShineCircleProgressBar ring = activity.findViewById(R.id.mp4ProgressBar);
        // Waits for the ring's status 2 while the store has no file for the video, so the first
        // download fails.
        Await.until("the failed download", () -> ring.getStatus() == 2);
        assertFalse(activity.findViewById(R.id.detail_header_mp4_view).isShown());

        // Puts a file under the video's cdn path so the retried download finds it.
        store.files.put("cdn/mp4/" + video.resid + ".mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        ring.performClick();
        Await.until("the video", () -> activity.findViewById(R.id.detail_header_mp4_view).isShown());
        assertEquals(View.GONE, ring.getVisibility());
        // Two requests for the mp4: the failed one and the retry.
        assertEquals(2, server.received("/mp4/" + video.resid + ".mp4").size());
        Await.until("the preview", () -> !server.received("/webp/" + video.resid + ".webp").isEmpty());
    }

    @Test
    public void likesByButtonAndUnlikesByDoubleTap() {
        DetailActivity activity = open(me);
        activity.findViewById(R.id.detail_header_like_button).performClick();
        Await.until("the like", () -> video.likes.contains(me.openid));
        assertEquals("1", text(activity, R.id.detail_header_like_button));

        View overlay = activity.findViewById(R.id.detail_header_double_click_overlay);
        // Two down/up pairs at the same point, each timed at the current uptime, make one double
        // tap. Here it removes the like.
        for (int i = 0; i < 2; i++) {
            long now = SystemClock.uptimeMillis();
            overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        // Both the button's like and the double tap's unlike go to /like/like, hence two requests.
        Await.until("the unlike", () -> !video.likes.contains(me.openid) && server.received("/like/like").size() == 2);
        // With no likes, the count shows as an empty string, not "0".
        assertEquals("", text(activity, R.id.detail_header_like_button));
    }

    @Test
    public void postsAndDeletesOwnCommentLoadsEarlierOnesAndReplies() {
        for (int i = 1; i <= 12; i++) {
            addComment(owner, "c" + i);
        }
        DetailActivity activity = open(me);
        // Twelve comments exist but the first page loads ten. The two leading positions are
        // subtracted from the count.
        assertEquals(10, activity.listView.getAdapter().getCount() - 2);

        // posted while two earlier comments are not loaded: its server id lands on its own row
        send(activity, "nice [smile]");
        Await.until("the comment", () -> video.comments.size() == 13
                && ((DetailBean$Data$Comment) activity.listView.getItemAtPosition(12)).cid != null);
        assertEquals("nice [smile]", video.comments.get(12).content);
        assertEquals(me.openid, video.comments.get(12).openid);
        // Taps the new comment, list position 12, which is child 10 while the first positions are
        // on screen. The viewer's own comment gets a dialog with a delete button.
        activity.onItemClick(activity.listView, row(activity, 10), 12, 0);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnDelete).performClick();
        Await.until("the deletion", () -> video.comments.size() == 12);
        // After the deletion the last stored comment is c12 again, and the header count follows
        // the store.
        assertEquals("c12", video.comments.get(11).content);
        assertEquals("12", text(activity, R.id.detail_header_comment_tag));

        // Tapping the header's comment container loads the two earlier comments and then hides the
        // container.
        activity.findViewById(R.id.detail_header_comment_container).performClick();
        Await.until("earlier comments", () -> activity.listView.getAdapter().getCount() - 2 == 12);
        assertEquals(View.GONE, activity.findViewById(R.id.detail_header_comment_container).getVisibility());

        // Position 2 is the earliest comment, written by the owner. Tapping it starts a reply,
        // with the input prefilled with the owner's name.
        activity.onItemClick(activity.listView, row(activity, 0), 2, 0);
        assertEquals("Reply Owner: ", ((EditText) activity.findViewById(R.id.emoji_input_view)).getText().toString());
        ((EditText) activity.findViewById(R.id.emoji_input_view)).append("thanks");
        activity.findViewById(R.id.send_button).performClick();
        Await.until("the reply", () -> video.comments.size() == 13);
        Store.Comment reply = video.comments.get(12);
        assertEquals("thanks", reply.content);
        assertEquals(owner.openid, reply.toOpenid);
        // The reply stores both the user and the comment it answers; the earliest comment in the
        // store is c1.
        assertEquals(video.comments.get(0).cid, reply.toCid);
        assertEquals("13", text(activity, R.id.detail_header_comment_tag));

        // a colon before the first space names no one: the whole text goes as a plain comment
        send(activity, "Reply:so true");
        Await.until("the plain comment", () -> video.comments.size() == 14);
        assertEquals("Reply:so true", video.comments.get(13).content);
    }

    @Test
    public void aFailedCommentIsResentOrDeleted() {
        // The "owner>viewer" block entry makes the stub refuse the viewer's comment. The row stays
        // with a resend button and nothing is stored.
        store.blocks.add(owner.openid + ">" + me.openid);
        DetailActivity activity = open(me);
        send(activity, "hello");
        Await.until("the refused comment", () -> row(activity, 0) != null
                && row(activity, 0).findViewById(R.id.detail_list_item_resend_button).isShown());
        assertTrue(video.comments.isEmpty());

        store.blocks.clear();
        // The resend container opens a dialog whose first item sends the comment again, now that
        // the block is gone.
        row(activity, 0).findViewById(R.id.detail_list_item_resend_container).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Await.until("the resent comment", () -> video.comments.size() == 1);
        assertEquals("hello", video.comments.get(0).content);

        store.blocks.add(owner.openid + ">" + me.openid);
        send(activity, "again");
        Await.until("the second refusal", () -> row(activity, 1) != null
                && row(activity, 1).findViewById(R.id.detail_list_item_resend_button).isShown());
        row(activity, 1).findViewById(R.id.detail_list_item_resend_container).performClick();
        // The second item drops the failed row. Idling the main looper applies it, leaving only
        // the resent comment.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, activity.listView.getAdapter().getCount() - 2);
        assertEquals("1", text(activity, R.id.detail_header_comment_tag));
    }

    @Test
    public void theOwnerDeletesAComment() {
        addComment(me, "spam");
        DetailActivity activity = open(owner);
        // The video's owner tapping someone else's comment at position 2 gets the delete dialog
        // too.
        activity.onItemClick(activity.listView, row(activity, 0), 2, 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.findViewById(R.id.btnDelete).performClick();
        Await.until("the deletion", () -> video.comments.isEmpty());
        assertEquals(0, activity.listView.getAdapter().getCount() - 2);
    }

    @Test
    public void followsTheAuthorAndOpensChatOnceMatched() {
        // The owner already follows the viewer, so following back makes them mutual and the button
        // turns from Follow to Chat.
        store.follows.add(owner.openid + ">" + me.openid);
        DetailActivity activity = open(me);
        assertEquals("Follow", text(activity, R.id.detail_header_favor));
        activity.findViewById(R.id.detail_header_favor).performClick();
        Await.until("the follow", () -> text(activity, R.id.detail_header_favor).equals("Chat"));
        assertTrue(store.follows.contains(me.openid + ">" + owner.openid));

        activity.findViewById(R.id.detail_header_favor).performClick();
        // Once they are matched, a second tap starts chat with the owner's openid.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(owner.openid, chat.getStringExtra("key_other_open_id"));
    }

    @Test
    public void reportsAnotherUsersVideo() throws Exception {
        DetailActivity activity = open(me);
        menu(activity, R.id.detail_menu_report);
        // The report is stored as a record named "report", carrying the video and its owner as
        // cheaterid.
        store.await("report", 1, 10000);
        assertEquals(video.resid, store.records("report").get(0).get("resid"));
        assertEquals(owner.openid, store.records("report").get(0).get("cheaterid"));
    }

    @Test
    public void deletesOwnVideoAndReturnsItsId() {
        DetailActivity activity = open(owner);
        menu(activity, R.id.detail_menu_delete);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_button).performClick();
        Await.until("the deletion", activity::isFinishing);
        assertFalse(store.videos.containsKey(video.resid));
        // The finishing activity hands its caller result code 17476 and the deleted resid.
        assertEquals(17476, shadowOf(activity).getResultCode());
        assertEquals(video.resid, shadowOf(activity).getResultIntent().getStringExtra("result_extra_resid"));
    }

    @Test
    public void setsOwnVideoAsCover() {
        DetailActivity activity = open(owner);
        menu(activity, R.id.detail_menu_set_cover);
        // Choosing the cover item makes the owner's cover the video's resid.
        Await.until("the cover", () -> video.resid.equals(owner.cover));
    }
}
