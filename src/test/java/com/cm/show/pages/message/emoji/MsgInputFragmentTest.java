/*
 * Drives the chat page's emoji panel end to end against the stub server, using two users who
 * follow each other and a chat opened from a plain host activity. The test pages through the panel
 * and taps a face. It checks that the input holds the face's code covered by one image span,
 * switches back to the soft keyboard and sends. The server's stored message must then carry the
 * code as text.
 */
package com.cm.show.pages.message.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.pages.message.emoji.data.EmojiItem;
import com.cm.show.pages.message.emoji.view.EmojiImageSpan;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Screens;

/** The emoji input panel, as the chat page hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class MsgInputFragmentTest {
    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /** The grid on screen whose first emoji has this code. */
    private static GridView grid(ViewPager pager, String firstCode) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView grid = pager.getChildAt(i).findViewById(R.id.emoji_grid_view);
            if (grid != null && grid.getCount() > 0 && firstCode.equals(((EmojiItem) grid.getItemAtPosition(0)).code)) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void emojiPagesInsertEmojiAsSpansAndSwitchBackToTheKeyboard() {
        server.reset();
        Events.unstick();
        Await.clockPastEarlierTests();
        Store.User me = server.store.addUser("Me");
        Store.User peer = server.store.addUser("Peer");
        peer.icon = "http://s1.images.example/icon/peer.jpg";
        server.store.follows.add(me.openid + ">" + peer.openid);
        server.store.follows.add(peer.openid + ">" + me.openid);
        Login.as(server.store, me);
        Activity inbox = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat is started from the host and then opened from the intent the host recorded, so
        // the test goes through the same launch extras the app builds.
        ChatActivity.startChat(inbox, peer.openid, peer.icon, peer.nickname, peer.gender, "5");
        ChatActivity activity = Screens.open(ChatActivity.class, shadowOf(inbox).getNextStartedActivity());
        Await.until("the input", () -> activity.findViewById(R.id.emoji_switch_checkbox) != null);

        activity.findViewById(R.id.emoji_switch_checkbox).performClick();
        View panel = activity.findViewById(R.id.emoji_view_pager_container);
        Await.until("the emoji panel", panel::isShown);
        ViewPager pager = activity.findViewById(R.id.emoji_view_pager);
        assertEquals(6, pager.getAdapter().getCount());
        // Jumping two pages away lets the ViewPager drop the first page's grid, so after returning
        // to page 0 the test waits for that grid to be rebuilt before clicking in it.
        pager.setCurrentItem(2);
        Await.until("the third page", () -> grid(pager, "[fingernails]") != null);
        pager.setCurrentItem(0);
        Await.until("the first page", () -> grid(pager, "[smile]") != null);
        GridView faces = grid(pager, "[smile]");
        // Clicking position 0 of the first grid inserts its emoji: the field's plain text is the
        // code itself, "[smile]", and the image is a single EmojiImageSpan over it.
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        EditText input = activity.findViewById(R.id.emoji_input_view);
        assertEquals("[smile]", input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), EmojiImageSpan.class).length);

        // A second click on the same switch hides the panel (GONE, not just invisible) and brings
        // the soft input back, as the shadow input method manager reports.
        activity.findViewById(R.id.emoji_switch_checkbox).performClick();
        Await.until("the keyboard", () -> panel.getVisibility() == View.GONE);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        activity.findViewById(R.id.send_button).performClick();
        // Sending writes the code text, not an image, to the server's first message.
        Await.until("the message", () -> !server.store.messages.isEmpty());
        assertEquals("[smile]", server.store.messages.get(0).content);
    }
}
