/*
 * Starts the comment page for the owner's cover from a bare host, checks the request code, and
 * opens the page from the recorded intent. Once the input fragment and the list's empty view
 * exist, it posts two comments by typing and pressing send. Each time it waits until the stub
 * store holds the new comment. Last, it reads the result the page set, which carries the cover's
 * id and the running comment count.
 */
package com.cm.show.ui.act.usercenter.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** Comments on a user's cover video, opened from the user page for a result. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CommentActivityTest {
    private final StubServer server = StubServer.start();

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    @Test
    public void postsACommentOnTheCoverAndReturnsTheCount() {
        server.reset();
        // Drops sticky events left over from earlier tests, so the page does not pick up a stale
        // one when it registers.
        Events.unstick();
        Store store = server.store;
        Store.User me = store.addUser("Me");
        Store.User owner = store.addUser("Owner");
        Store.Video cover = store.addVideo(owner.openid, "my cover");
        Login.as(store, me);
        Activity userPage = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.start(userPage, cover.resid, owner.openid, owner.nickname);
        ShadowActivity.IntentForResult started = shadowOf(userPage).getNextStartedActivityForResult();
        // The page must be started for this request code for its result to reach the user page.
        assertEquals(4369, started.requestCode);
        CommentActivity activity;
        // the page listens from onResume on: the server answers once the page is up, as on a device
        synchronized (store) {
            activity = Screens.open(CommentActivity.class, started.intent);
        }
        // Typing and send must act on a built page, so the wait covers both the input fragment's
        // view and the list's empty view.
        Await.until("the detail", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.input_view_container).getView() != null && activity.commentListView.getEmptyView() != null);

        ((EditText) activity.findViewById(R.id.emoji_input_view)).setText("love it");
        activity.findViewById(R.id.send_button).performClick();
        Await.until("the comment", () -> cover.comments.size() == 1);
        assertEquals("love it", cover.comments.get(0).content);
        // The list's adapter counts one row beyond the comments, so one is subtracted.
        assertEquals(1, ((ListView) activity.findViewById(R.id.comment_activity_list_view)).getAdapter().getCount() - 1);
        // a colon before the first space names no one: the whole text goes as a plain comment
        ((EditText) activity.findViewById(R.id.emoji_input_view)).setText("Reply:so true");
        activity.findViewById(R.id.send_button).performClick();
        Await.until("the second comment", () -> cover.comments.size() == 2);
        assertEquals("Reply:so true", cover.comments.get(1).content);

        // The result is read while the page is still open, so the page set it as comments were
        // posted; after two sends the count is 2.
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(26214, shadowOf(activity).getResultCode());
        assertEquals(cover.resid, result.getStringExtra("result_extra_resid"));
        assertEquals(2, result.getIntExtra("result_extra_comment_count", -1));
    }
}
