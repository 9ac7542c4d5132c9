/*
 * Exercises ChatActivity between two users who follow each other on the stub server. It covers
 * sending, receiving, history paging, failed and resent messages, blocking and reporting, and the
 * tip shown when the follow goes only one way. open starts the chat through ChatActivity.startChat
 * from a bare activity and waits for the input container's fragment, so each test begins after the
 * relation is known. Rows are found by their message text among the list's current children, so
 * only laid-out rows count; the tall screen set by the Config qualifier lets more rows be laid out
 * at once. Server-side results are read from the store's messages, blocks and follows.
 */
package com.cm.show.pages.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.cm.show.pages.message.db.MessageDataManager;
import com.cm.show.pages.message.db.auto_gen.ShineMessage;
import com.cm.show.pages.message.emoji.view.EmojiImageSpan;
import com.cm.show.pages.message.request.MessageDetailService;
import com.cm.show.pages.message.view.UnMatchTipFragment;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import testing.Services;

/** One-to-one chat against the stub server's mailboxes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ChatActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();
    private Store.User me;
    private Store.User peer;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        Await.clockPastEarlierTests();
        me = store.addUser("Me");
        peer = store.addUser("Peer");
        peer.icon = "http://s1.images.example/icon/peer.jpg";
        // Each follow is one string of two openids joined by '>'. Both directions are added here,
        // and the unmatched test removes the peer's one.
        store.follows.add(me.openid + ">" + peer.openid);
        store.follows.add(peer.openid + ">" + me.openid);
        Login.as(store, me);
    }

    @After
    public void tearDown() {
        Await.settle();
        Screens.closeAll();
    }

    /** Opens the chat the way the inbox does, and waits for its input or tip. */
    private ChatActivity open() {
        // startChat needs an activity to start from. The intent it fires is taken from that
        // activity's shadow and opened as a real screen.
        Activity inbox = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.startChat(inbox, peer.openid, peer.icon, peer.nickname, peer.gender, "5");
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        ChatActivity activity = Screens.open(ChatActivity.class, intent);
        // The input container gets a fragment only after the relation is fetched, so no test acts
        // before the input or the tip exists.
        Await.until("the relation", () -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.input_view_container) != null);
        return activity;
    }

    /**
     * Returns the first laid-out row whose contentTV text equals content, or null. Rows without a
     * contentTV are skipped.
     */
    private static View row(ChatActivity activity, String content) {
        ListView list = activity.findViewById(R.id.user_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.contentTV);
            if (text != null && text.getText().toString().equals(content)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void send(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.emoji_input_view)).setText(text);
        activity.findViewById(R.id.send_button).performClick();
    }

    /**
     * Taps blockFL to open its popup menu, then calls the popup's click listener with the item of
     * the given id, as a tap on that item would.
     */
    private static void menu(ChatActivity activity, int itemId) {
        activity.findViewById(R.id.blockFL).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    @Test
    public void sendsTextWithEmojiAndReceivesTheReplyInTheDetailPoll() {
        ChatActivity activity = open();
        send(activity, "hi [smile]");
        // Right after the click, the newest adapter message already has status 2, before the
        // server has answered.
        assertEquals("2", activity.adapter.messages.get(activity.adapter.getCount() - 1).getStatus());
        // The send counts as done once the store holds the message and the row's sending bar is
        // hidden.
        Await.until("the sent row", () -> store.messages.size() == 1 && row(activity, "hi [smile]") != null
                && !row(activity, "hi [smile]").findViewById(R.id.sendingBar).isShown());
        assertEquals("hi [smile]", store.messages.get(0).content);
        TextView content = row(activity, "hi [smile]").findViewById(R.id.contentTV);
        // The stored content keeps the text [smile], but the row draws it as one EmojiImageSpan.
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), EmojiImageSpan.class).length);

        store.addMessage(peer.openid, me.openid, "hello back");
        // Services.until drives MessageDetailService until the reply's row appears; the ack then
        // shows as the store's second message marked read.
        Services.until(MessageDetailService.class, "the reply", () -> row(activity, "hello back") != null);
        Await.until("the ack", () -> store.messages.get(1).read);
    }

    @Test
    public void loadsOlderHistoryWhenScrolledToTheTop() {
        // Fourteen messages from the peer, added in order from m1 to m14.
        for (int i = 1; i <= 14; i++) {
            store.addMessage(peer.openid, me.openid, "m" + i);
        }
        // The first opening lets the service fetch the history and is then finished. The second
        // opening shows a page of 10, m5 to m14, so m4 is absent.
        ChatActivity first = open();
        Services.until(MessageDetailService.class, "the history", () -> row(first, "m14") != null);
        first.finish();

        ChatActivity activity = open();
        Await.until("the last page", () -> row(activity, "m14") != null && activity.adapter.getCount() == 10);
        assertNull(row(activity, "m4"));
        ListView list = activity.findViewById(R.id.user_list);
        // Selecting the first row and reporting the idle scroll state 0 to the list's scroll
        // listener imitates reaching the top, which loads the older page.
        list.setSelection(0);
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, 0);
        // the four older messages, under the tip row that marks the start of the history
        Await.until("the older page", () -> activity.adapter.getCount() == 15);
        assertEquals("10", activity.adapter.messages.get(0).getType());
        assertEquals("m1", activity.adapter.messages.get(1).getContent());
    }

    @Test
    public void aRefusedMessageShowsTheBlockTipAndCanBeResent() {
        // With the peer blocking me, the server refuses the send, so the row shows its status icon
        // and nothing reaches the store.
        store.blocks.add(peer.openid + ">" + me.openid);
        ChatActivity activity = open();
        send(activity, "are you there");
        Await.until("the failed row", () -> row(activity, "are you there") != null
                && row(activity, "are you there").findViewById(R.id.statusIV).isShown());
        TextView tip = activity.findViewById(R.id.blockTipTV);
        assertTrue(tip.isShown());
        assertTrue(tip.getText().toString().endsWith("Peer"));
        assertTrue(store.messages.isEmpty());

        // Once the block is lifted, tapping the failed row's message area sends it again.
        store.blocks.clear();
        row(activity, "are you there").findViewById(R.id.messageRL).performClick();
        Await.until("the resent message", () -> store.messages.size() == 1
                && !row(activity, "are you there").findViewById(R.id.statusIV).isShown()
                && !row(activity, "are you there").findViewById(R.id.sendingBar).isShown());
        assertEquals("are you there", store.messages.get(0).content);
        // The locally stored message keeps the nickname and icon that were passed to startChat.
        ShineMessage stored = MessageDataManager.loadMessages(peer.openid, 10).get(0);
        assertEquals("Peer", stored.getNickname());
        assertEquals(peer.icon, stored.getIcon());
    }

    @Test
    public void blocksUnblocksAndReportsTheUser() throws Exception {
        ChatActivity activity = open();
        // Each menu action is confirmed with the alert's btnDelete button, and the test waits for
        // the activity's blocked flag before checking the store.
        menu(activity, R.id.chat_block_menu_block);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnDelete).performClick();
        Await.until("the block", () -> activity.blocked);
        // Blocking adds me>peer to the store's blocks; unblocking leaves the blocks empty.
        assertTrue(store.blocks.contains(me.openid + ">" + peer.openid));

        menu(activity, R.id.chat_unblock_menu_unblock);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnDelete).performClick();
        Await.until("the unblock", () -> !activity.blocked);
        assertTrue(store.blocks.isEmpty());

        menu(activity, R.id.chat_block_menu_report);
        // Report needs no confirmation; the store records one report whose cheaterid is the peer.
        assertEquals(peer.openid, store.await("report", 1, 10000).get(0).get("cheaterid"));
    }

    @Test
    public void anUnmatchedPeerGetsTheTipInsteadOfTheInput() {
        // Removing only the peer's follow of me leaves the relation one-way.
        store.follows.remove(peer.openid + ">" + me.openid);
        ChatActivity activity = open();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.input_view_container)
                instanceof UnMatchTipFragment);
        // The emoji input is absent from the view tree, not just hidden.
        assertNull(activity.findViewById(R.id.emoji_input_view));
    }
}
