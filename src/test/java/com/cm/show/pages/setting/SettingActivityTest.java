/*
 * Checks the settings hub under Robolectric with user Ann logged in on the stub server. Rows are
 * clicked and the activities they start are compared by class, action or data, and the sound
 * switch and a hidden share-location row are tested. Logout is confirmed through its dialog. setUp
 * resets the server and logs in before each test, and open() builds the hub from an explicit
 * intent. click() reads the next started activity from the application's shadow and unwraps a
 * chooser, so share rows can be checked like direct starts.
 */
package com.cm.show.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;
import stubserver.StubServer;
import testing.Login;
import testing.Services;

/** The settings hub, opened as the personal tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        server.reset();
        Store.User me = store.addUser("Ann");
        Login.as(store, me);
    }

    /**
     * A host activity is built first so the intent has a real context as its source; the hub is
     * then built and set up with that intent.
     */
    private static SettingActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(SettingActivity.class, new Intent(host, SettingActivity.class)).setup().get();
    }

    /** Clicks a row and returns the activity it started (a chooser's target for a chooser). */
    private static Intent click(SettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // For a chooser, the intent wrapped in EXTRA_INTENT is returned, otherwise the started
        // intent itself; if the click started nothing, getAction throws NullPointerException.
        return Intent.ACTION_CHOOSER.equals(started.getAction())
                ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    @Test
    public void rowsOpenTheirTargets() {
        SettingActivity activity = open();
        // The version label starts with this fixed text.
        assertTrue(((TextView) activity.findViewById(R.id.caidai_id)).getText().toString().startsWith("Shine version "));

        // Edit profile is started for a result, so it is read with getNextStartedActivityForResult
        // and its request code must be exactly 8738.
        activity.findViewById(R.id.setting_edit_profile_container).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(8738, edit.requestCode);
        assertEquals(FeedbackActivity.class.getName(),
                click(activity, R.id.setting_feedback_container).getComponent().getClassName());

        Intent share = click(activity, R.id.setting_share_container);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text starts with the logged-in nickname followed by a space.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Ann "));

        Intent terms = click(activity, R.id.setting_TermsAndPolicies_container);
        assertEquals("http://www.terms.example/protocol/shine/", terms.getDataString());

        Intent rate = click(activity, R.id.setting_rate_container);
        assertEquals("market://details?id=com.cmcm.shine", rate.getDataString());

        // The privacy row's red dot starts visible; opening the privacy page hides it and stores
        // false under share_setting_new, which the lookup with default true then reads back.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_point_fl).getVisibility());
        assertEquals(PrivacySettingActivity.class.getName(),
                click(activity, R.id.setting_privacy_container).getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.red_point_fl).getVisibility());
        assertFalse(ServiceConfigManager.getInstance().getBoolean("share_setting_new", true));
    }

    @Test
    public void soundSwitchIsSavedAndQuickTapsShowTheShareLocationRow() {
        SettingActivity activity = open();
        // The current value is read with the same default true as the assertion, so the check
        // holds whatever value earlier state left.
        boolean sound = ServiceConfigManager.getInstance().getBoolean("notification_sound_switch", true);
        activity.findViewById(R.id.notify_sound_switch).performClick();
        assertEquals(!sound, ServiceConfigManager.getInstance().getBoolean("notification_sound_switch", true));

        View row = activity.findViewById(R.id.setting_share_location);
        // The row starts hidden; five rounds, each a click on the title bar then one on the
        // version label, make it visible.
        assertEquals(View.GONE, row.getVisibility());
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.custom_title_layout).performClick();
            activity.findViewById(R.id.caidai_id).performClick();
        }
        assertEquals(View.VISIBLE, row.getVisibility());
        Intent location = click(activity, R.id.setting_share_location);
        // The location row shares text that starts with "Latitude = ", whether through a chooser
        // or directly.
        assertTrue(location.getStringExtra(Intent.EXTRA_TEXT).startsWith("Latitude = "));
    }

    @Test
    public void logoutAsksThenLogsOut() {
        SettingActivity activity = open();
        activity.findViewById(R.id.setting_logout_container).performClick();
        // Cancel closes the dialog and keeps the user logged in.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertTrue(LoginDataHelper.getInstance().isLogin());

        // The dialog is opened again, and this time its logout button is pressed.
        activity.findViewById(R.id.setting_logout_container).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.logoutBtn).performClick();
        // Blocks until Services reports LoginService and UserFirstLoginActivity as started, so
        // isLogin is read only after logout has run.
        Services.untilStarted(LoginService.class, UserFirstLoginActivity.class);
        assertFalse(LoginDataHelper.getInstance().isLogin());
    }
}
