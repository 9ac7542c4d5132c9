/*
 * Sends feedback through the real screen to the stub server. Before each test a user with an email
 * is stored and logged in. open() starts the screen through its own launcher, and send() types the
 * message and taps the title bar's menu frame. One test follows the fields and a picked picture
 * into the stored "feedback" record; the other checks that bad input only raises a toast.
 */
package com.cm.show.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;
import testing.Png;

/** Feedback, opened from the settings hub, sent to the stub feedback server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private Store.User me;

    @Before
    public void setUp() {
        server.reset();
        me = store.addUser("Ann");
        me.email = "ann@mail.example";
        Login.as(store, me);
    }

    /**
     * The screen is built from the intent that startFeedbackActivity actually started, so it gets
     * whatever extras that launcher adds; the bare Activity only acts as the caller.
     */
    private static FeedbackActivity open() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackActivity.startFeedbackActivity(settings, (byte) 1);
        return Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity())
                .setup().get();
    }

    private static void send(FeedbackActivity activity, String message) {
        ((EditText) activity.findViewById(R.id.feedback_message_input)).setText(message);
        activity.findViewById(R.id.custom_title_menu_frame).performClick();
    }

    @Test
    public void sendsTheMessageReplyAddressAndPicture() throws Exception {
        FeedbackActivity activity = open();
        assertEquals("ann@mail.example", activity.emailInput.getText().toString());
        activity.findViewById(R.id.feedback_image).performClick();
        // The picture tap must have started an activity for result; the reply below answers that
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "shot.png");
        Files.write(picture.toPath(), Png.of(64, 48, 0xCC3333));
        // A file Uri to a 64x48 PNG in the cache comes back, after which the screen must hold a
        // non-empty file at imagePath.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(new File(activity.imagePath).length() > 0);

        send(activity, "videos freeze");
        Map<String, String> sent = store.await("feedback", 1, 10000).get(0);
        assertEquals("videos freeze[nickname=Ann;openid=" + me.openid + "]", sent.get("content"));
        assertEquals("ann@mail.example", sent.get("contact"));
        assertEquals("yes", sent.get("haveimage"));
        // The "image" field is a key into the store's received files, which must hold the
        // picture's bytes.
        assertTrue(store.files.get(sent.get("image")).length > 0);
        Await.until("the sent feedback", activity::isFinishing);
        assertEquals(activity.getString(R.string.feedback_send_success), ShadowToast.getTextOfLatestToast());
        // After a successful send, the file at imagePath is gone.
        assertFalse(new File(activity.imagePath).exists());
    }

    @Test
    public void refusesAnEmptyMessageOrReplyAddress() {
        FeedbackActivity activity = open();
        // With the pre-filled email but no message, the hint comes back as a toast.
        send(activity, "");
        assertEquals(activity.getString(R.string.feedback_hint), ShadowToast.getTextOfLatestToast());
        activity.emailInput.setText("");
        send(activity, "hello");
        assertEquals(activity.getString(R.string.feedback_mail_err_tip), ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, and the screen stays open.
        assertTrue(server.received("/report").isEmpty());
        assertFalse(activity.isFinishing());
    }
}
