/*
 * Checks PersonalVideoActivity through its own launch method with a page byte: the first test
 * opens page 1 and reads the user's own videos, the second opens page 2 and reads the liked ones.
 * Videos get explicit st values so paging parameters can be predicted, and adapter items are read
 * directly. The first test also follows a video into DetailActivity, deletes it there and passes
 * the detail's result back to the list.
 */
package com.cm.show.pages.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import com.cm.show.pages.detail.DetailActivity;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Pull;

/** My videos and the videos I liked, paged from the stub server; a video opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalVideoActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
        me = store.addUser("Me");
        Login.as(store, me);
    }

    /**
     * Adds a video owned by the user with the description "v" plus its st, then sets st, which
     * orders the list and drives the paging cursors.
     */
    private Store.Video video(Store.User owner, long st) {
        Store.Video v = store.addVideo(owner.openid, "v" + st);
        v.st = st;
        return v;
    }

    private PersonalVideoActivity open(byte page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalVideoActivity.launch(host, page);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalVideoActivity.class, intent).setup().get();
    }

    @Test
    public void myVideosArePagedAndOneDeletedInItsDetailLeavesTheList() {
        for (int i = 1; i <= 12; i++) {
            video(me, 1000 + i);
        }
        PersonalVideoActivity activity = open((byte) 1);
        // Twelve videos with st 1001 to 1012: the first page holds ten, 1012 down to 1003, and
        // pulling up asks for more with minst set to the oldest shown, "1003", in the second
        // selfData request, bringing the total to twelve.
        Await.until("the first page", () -> activity.adapter.items.size() == 10);
        Pull.up(activity.listView);
        Await.until("the older videos", () -> activity.adapter.items.size() == 12);
        assertEquals("1003", server.received("/user/selfData").get(1).param("minst"));

        // the newest video, top left, opens its detail for a result
        PersonalVideoWebpView row = (PersonalVideoWebpView) activity.adapter.getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.leftDraweeLayout).findViewById(R.id.draweeView).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        String resid = opened.intent.getStringExtra("key_resource_id");
        assertEquals(store.videos.values().stream().filter(v -> v.st == 1012).findFirst().get().resid, resid);

        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, opened.intent).setup().get();
        // The detail counts as loaded once its /pic/detail request has reached the server; its
        // menu is only used after that.
        Await.until("the detail", () -> !server.received("/pic/detail").isEmpty());
        detail.findViewById(R.id.detail_activity_right_container2).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem delete = popup.getMenu().findItem(R.id.detail_menu_delete);
        // The popup's listener is called directly with the delete item, then the confirmation
        // dialog's ok button is clicked; the detail finishes once the video is gone from the
        // store.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(delete);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok_button).performClick();
        Await.until("the deletion", detail::isFinishing);
        assertFalse(store.videos.containsKey(resid));

        // The list learns of the deletion only when the detail's result code and intent are handed
        // back; it then drops the item from both items and itemMap, 12 down to 11.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(11, activity.adapter.items.size());
        assertFalse(activity.adapter.itemMap.containsKey(resid));
    }

    @Test
    public void likedVideosShowAndANewLikeComesFirstOnPullDown() {
        Store.User owner = store.addUser("Owner");
        Store.Video old = video(owner, 100);
        Store.Video fresh = video(owner, 50);
        synchronized (store) {
            old.likes.add(me.openid);
            // Like times, not video st, order this list: the old video was liked at 2000 and the
            // fresh one at 3000, though fresh has the smaller st.
            old.likeTimes.put(me.openid, 2000L);
        }
        PersonalVideoActivity activity = open((byte) 2);
        Await.until("the liked video", () -> activity.adapter.items.size() == 1);

        synchronized (store) {
            fresh.likes.add(me.openid);
            fresh.likeTimes.put(me.openid, 3000L);
        }
        Pull.down(activity.listView);
        Await.until("the new like", () -> activity.adapter.items.size() == 2);
        // Pull down sends maxst "2000", the newest like time already held, in the second getlist
        // request, and the newer like comes back at index 0.
        assertEquals("2000", server.received("/like/getlist").get(1).param("maxst"));
        assertEquals(fresh.resid, ((com.cm.show.pages.personal.request.PersonalVideoLikeBean$Data) activity.adapter.items.get(0)).getResid());
    }
}
