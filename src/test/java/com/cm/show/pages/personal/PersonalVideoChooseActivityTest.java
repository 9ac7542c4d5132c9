/*
 * Tests the cover chooser, opened through its launch method with the current cover's webp URL. It
 * lists the user's videos from the server. A tap on the current cover or on a video whose
 * show_status is Unaudited does nothing. A tap on any other video asks the server to set the
 * cover: on success the chooser finishes with RESULT_OK and the new picture URL, and on failure it
 * stays open with a toast.
 */
package com.cm.show.pages.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;

/** Choosing one of my videos as my profile cover, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalVideoChooseActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
    }

    /**
     * Each adapter row pairs two videos; this builds the row's view afresh and returns the picture
     * view in its left or right cell, the one carrying the click.
     */
    private static View cell(PersonalVideoChooseActivity activity, int row, boolean left) {
        View pair = activity.adapter.getView(row, null, new FrameLayout(activity));
        return pair.findViewById(left ? R.id.leftDraweeLayout : R.id.rightDraweeLayout).findViewById(R.id.draweeView);
    }

    /**
     * Logs in before launching, so the chooser loads this user's videos.
     */
    private PersonalVideoChooseActivity open(Store.User me, String cover) {
        Login.as(store, me);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalVideoChooseActivity.launch(host, cover);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalVideoChooseActivity.class, intent).setup().get();
    }

    @Test
    public void onlyAPublishedVideoOtherThanTheCoverBecomesTheCover() {
        Store.User me = store.addUser("Me");
        Store.Video current = store.addVideo(me.openid, "cover");
        current.st = 300;
        Store.Video next = store.addVideo(me.openid, "next");
        next.st = 200;
        Store.Video pending = store.addVideo(me.openid, "pending");
        pending.st = 100;
        pending.extra.put("show_status", "Unaudited");
        me.cover = current.resid;
        PersonalVideoChooseActivity activity = open(me, current.webpUrl);
        Await.until("my videos", () -> activity.adapter.items.size() == 3);

        // With st 300, 200 and 100 laid out in pairs, row 0 holds the cover and next and row 1
        // left the unaudited one; neither of these taps reaches /user/setCover.
        cell(activity, 1, true).performClick();
        cell(activity, 0, true).performClick();
        assertTrue(server.received("/user/setCover").isEmpty());

        // The right cell of row 0 is next, which the server sets as cover, and the chooser returns
        // its webp URL.
        cell(activity, 0, false).performClick();
        Await.until("the new cover", activity::isFinishing);
        assertEquals(next.resid, me.cover);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(next.webpUrl, shadowOf(activity).getResultIntent().getStringExtra("result_extra_picurl"));
    }

    @Test
    public void aVideoDeletedMeanwhileKeepsTheChooserOpenWithAFailureTip() {
        Store.User me = store.addUser("Me");
        Store.Video gone = store.addVideo(me.openid, "gone");
        PersonalVideoChooseActivity activity = open(me, "");
        Await.until("my video", () -> activity.adapter.items.size() == 1);
        synchronized (store) {
            // The video vanishes from the store after the list loaded, so the tap's cover request
            // fails; the chooser toasts and the user's cover stays empty.
            store.videos.remove(gone.resid);
        }
        cell(activity, 0, true).performClick();
        Await.until("the refusal", () -> activity.getString(R.string.set_cover_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", me.cover);
    }
}
