/*
 * Runs the profile editor under Robolectric against the stub server with user Ann logged in, and
 * checks what a save writes to her server record and what the editor hands back. open() calls
 * UserEditActivity.start from a plain host with (byte) 2 and 8738 and builds the editor from the
 * intent that call started; save() clicks the title-bar menu. The first test fills every field and
 * saves, then reopens the editor, picks and crops an avatar and saves again. The second test tries
 * nicknames that fail local checks and one another user holds, expecting a toast and no change.
 */
package com.cm.show.pages.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.select.CropImageActivity;
import com.cm.show.ui.act.register.ShineAccountVerifyAct;
import com.cmcm.shine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Login;
import testing.Png;

/** The profile editor, opened from the settings hub, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class UserEditActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    /**
     * Set anew in setUp; the server updates this same record on save, so tests read its fields
     * directly.
     */
    private Store.User me;

    @Before
    public void setUp() {
        server.reset();
        me = store.addUser("Ann");
        me.email = "ann@mail.example";
        Login.as(store, me);
    }

    private static UserEditActivity open() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // The request code 8738 goes in here and comes back as the request code the hub expects.
        UserEditActivity.start(settings, (byte) 2, 8738);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(UserEditActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void save(UserEditActivity activity) {
        activity.findViewById(R.id.custom_title_menu_frame).performClick();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void savesTheEditedFieldsThenAPickedAvatar() throws Exception {
        UserEditActivity activity = open();
        // The verify button opens the account verify screen.
        activity.findViewById(R.id.editor_verify_btn).performClick();
        assertEquals(ShineAccountVerifyAct.class.getName(), next().getComponent().getClassName());

        type(activity, R.id.editor_user_name_input, "Ann_Lee");
        // With 135 characters typed the counter under the box must read 5; the text is then
        // replaced by the short description that gets saved.
        type(activity, R.id.editor_user_description_input, "x".repeat(135));
        assertEquals("5", ((TextView) activity.findViewById(R.id.editor_user_description_input_count)).getText());
        type(activity, R.id.editor_user_description_input, "likes yoga");
        // The male button makes the saved gender "1".
        activity.findViewById(R.id.editer_male_rb).performClick();
        activity.findViewById(R.id.editor_user_birthday_text_view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (1995, 2, 7) is 7 March 1995; only the year and
        // the day are checked below.
        picker.updateDate(1995, 2, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback run before the next view is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.editor_user_address_input).performClick();
        ShadowActivity.IntentForResult address = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), address.intent.getComponent().getClassName());
        // The address reply carries "Paris,France" under address_key with result code 1; the save
        // splits it at the comma into city Paris and country France.
        shadowOf(activity).receiveResult(address.intent, 1, new Intent().putExtra("address_key", "Paris,France"));

        // saved before any avatar was picked in this process
        save(activity);
        // The editor finishes once the save has come back from the server.
        Await.until("the saved profile", activity::isFinishing);
        assertEquals(activity.getString(R.string.save_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann_Lee", me.nickname);
        assertEquals("likes yoga", me.desc);
        assertEquals("1", me.gender);
        assertEquals("Paris", me.city);
        assertEquals("France", me.country);
        Calendar birthday = Calendar.getInstance();
        // The birthday is kept in seconds, so it is multiplied by 1000 for Calendar.
        birthday.setTimeInMillis(Long.parseLong(me.birthday) * 1000);
        assertEquals(1995, birthday.get(Calendar.YEAR));
        assertEquals(7, birthday.get(Calendar.DAY_OF_MONTH));
        // what the personal tab shows: the result handed back
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Ann_Lee", shadowOf(activity).getResultIntent().getStringExtra("name_key"));

        // the avatar: picked from the album, then cropped
        UserEditActivity again = open();
        // The modify button opens the album with ACTION_PICK.
        again.findViewById(R.id.editor_modify_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(again).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 400 by 400 PNG in the cache dir is handed back as the picked file's URI, and the
        // editor passes it on to the crop screen.
        File picture = new File(again.getCacheDir(), "album.png");
        Files.write(picture.toPath(), Png.of(400, 400, 0x3366CC));
        shadowOf(again).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen is built from the intent the editor started; waiting for it to finish
        // makes sure the crop is done before the second save.
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, next()).setup().get();
        crop.findViewById(R.id.crop_image_crop).performClick();
        Await.until("the cropped avatar", crop::isFinishing);
        save(again);
        Await.until("the saved avatar", again::isFinishing);
        assertTrue(me.icon.startsWith("http://s1.images.example/icon/"));
        assertTrue(store.files.get("cdn" + me.icon.substring("http://s1.images.example".length())).length > 0);
        // The local login info picks up the same URL.
        assertEquals(me.icon, LoginDataHelper.getInstance().getLoginUserInfo().getIcon());
    }

    @Test
    public void refusesInvalidOrTakenNicknamesWithTheirTips() {
        // Bob exists, so the later "bob" is refused although its case differs.
        store.addUser("Bob");
        UserEditActivity activity = open();
        // A birthday is confirmed with the picker's first date before any nickname is tried.
        activity.findViewById(R.id.editor_user_birthday_text_view).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each nickname gets its own tip: empty, two characters too short, and spaces not allowed.
        String[][] cases = {
                {"", activity.getString(R.string.nickname_enter_tip)},
                {"ab", activity.getString(R.string.nickname_length_tip)},
                {"a b c", activity.getString(R.string.nickname_invalid_tip)},
        };
        for (String[] c : cases) {
            type(activity, R.id.editor_user_name_input, c[0]);
            save(activity);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of these local refusals reached the server.
        assertTrue(server.received("/user/modify").isEmpty());

        type(activity, R.id.editor_user_name_input, "bob");
        save(activity);
        // A taken name is only known after a server round trip, so its toast is awaited; the
        // editor then stays open and the nickname stays Ann.
        Await.until("the refusal", () -> activity.getString(R.string.message_for_nickname_existed)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("Ann", me.nickname);
    }
}
