/*
 * Edits the logged-in user's interest tags through the real screen chain. The personal tab in
 * MainActivity leads by its avatar into UserEditActivity for a result, and the editor's add button
 * leads into ChooseInterestTagActivity, also for a result. The chooser changes tags on the server
 * while open and returns the chosen list on back. The test feeds that list back to the editor to
 * check its tag layout redraws.
 */
package com.cm.show.pages.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cm.show.pages.setting.UserEditActivity;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;
import testing.Services;
import testing.Views;

/** Choosing interest tags from the profile editor the personal tab opens. */
@RunWith(RobolectricTestRunner.class)
public class ChooseInterestTagActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        server.reset();
    }

    /**
     * Builds the named tag's row through the adapter with no recycled view and clicks its
     * checkbox, so the click runs whatever listener getView binds; a name not in the list fails
     * the test with an AssertionError.
     */
    private static void toggle(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((UserTag) adapter.getItem(i)).getName())) {
                adapter.getView(i, null, list).findViewById(R.id.tagCB).performClick();
                return;
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /**
     * True when any TextView under the view shows exactly this text; contentEquals compares the
     * CharSequence, so styled text still matches.
     */
    private static boolean shows(View view, String text) {
        return Views.all(view, TextView.class).stream().anyMatch(t -> text.contentEquals(t.getText()));
    }

    @Test
    public void addsAndRemovesTagsOnTheServerAndReturnsTheChosenOnes() {
        Store.User me = store.addUser("Ann");
        me.tags.add("Yoga");
        Login.as(store, me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.buildPersonalIntent(RuntimeEnvironment.getApplication())).setup().get();
        Services.until(LoginService.class, "the personal tab", () -> shows(main.findViewById(R.id.nameTv), "Ann"));
        main.findViewById(R.id.avatorIv).performClick();
        UserEditActivity editor = Robolectric.buildActivity(UserEditActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        View interests = editor.findViewById(R.id.interests_tags_layout);
        assertTrue(shows(interests, "Yoga"));

        editor.findViewById(R.id.tag_add_container).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(editor).getNextStartedActivityForResult();
        // The request code here and the result code later are compared to fixed numbers the editor
        // and chooser use.
        assertEquals(2339, opened.requestCode);
        ChooseInterestTagActivity chooser = Robolectric.buildActivity(ChooseInterestTagActivity.class,
                opened.intent).setup().get();
        ListView list = chooser.findViewById(R.id.listView);
        // The tag the user already holds is listed first.
        assertEquals("Yoga", ((UserTag) list.getAdapter().getItem(0)).getName());
        toggle(list, "Guitar");
        toggle(list, "Yoga");
        // Guitar is switched on and Yoga off, so the server's list must end as just Guitar, and
        // the result extra, under its key as spelled, must hold one UserTag.
        chooser.onBackPressed();

        Await.until("the tags on the server", () -> me.tags.equals(Arrays.asList("Guitar")));
        assertEquals(4144, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        List<?> chosen = (List<?>) result.getSerializableExtra("resutl_extra_tag_list");
        assertEquals(1, chosen.size());
        assertEquals("Guitar", ((UserTag) chosen.get(0)).getName());

        shadowOf(editor).receiveResult(opened.intent, 4144, result);
        // Idling the main looper after the result lets any work the editor posts run before the
        // tag layout is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(interests, "Guitar"));
        assertTrue(!shows(interests, "Yoga"));
    }
}
