/*
 * Opens another user's page from a host activity, taps the avatar frame and follows the started
 * intent into the big avatar viewer. The user carries a small icon plus a bigIcon extra, whose
 * picture the store serves as an 8x8 PNG. The viewer must show that picture, hide its loading
 * view, fetch its path exactly once, and close when the picture is tapped.
 */
package com.cm.show.pages.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cm.show.ui.act.usercenter.UserCenterAct;
import com.cm.show.ui.act.usercenter.UserCenterActParam;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Events;
import testing.Login;
import testing.Png;

/** The big avatar viewer, opened from another user's page, showing the big picture from the file host. */
@RunWith(RobolectricTestRunner.class)
public class BigIconActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        server.reset();
        Events.unstick();
    }

    @Test
    public void theUserPageAvatarOpensTheBigPictureAndATapCloses() throws Exception {
        Store.User me = store.addUser("Me");
        Store.User other = store.addUser("Other");
        other.icon = "http://s1.images.example/icon/small.png";
        other.extra.put("bigIcon", "http://s1.images.example/icon/big.png");
        store.files.put("cdn/icon/big.png", Png.of(8, 8, 0x000000));
        Login.as(store, me);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserCenterAct.start(host, new UserCenterActParam((byte) 1, other.openid));
        UserCenterAct page = Robolectric.buildActivity(UserCenterAct.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        // The page fills nameTv from the server asynchronously, so the test waits for the other
        // user's name before tapping the avatar.
        Await.until("the profile", () -> page.findViewById(R.id.nameTv) != null
                && "Other".equals(((TextView) page.findViewById(R.id.nameTv)).getText().toString()));
        page.findViewById(R.id.avatorFrame).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(BigIconActivity.class.getName(), intent.getComponent().getClassName());

        BigIconActivity viewer = Robolectric.buildActivity(BigIconActivity.class, intent).setup().get();
        Await.until("the big picture", () -> viewer.iconView.getDrawable() != null);
        assertEquals(View.GONE, viewer.loadingView.getVisibility());
        // The big picture's path is counted after the drawable shows, so a repeated load would
        // fail here.
        assertEquals(1, server.received("/icon/big.png").size());
        viewer.iconView.performClick();
        // A tap on the picture itself finishes the viewer; isFinishing turns true at once, with no
        // lifecycle steps driven.
        assertTrue(viewer.isFinishing());
    }
}
