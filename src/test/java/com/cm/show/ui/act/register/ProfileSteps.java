/*
 * Walks the profile screens shared by the email and phone sign-up tests, each step returning the
 * screen it leads to. next waits until the login service starts the given screen and opens that
 * intent. avatar picks a generated album picture through the picture dialog and the cropper.
 * nickname submits a name, and genderAndBirthday picks gender and date and taps Done. They must be
 * called in flow order: avatar, then nickname with its screen, then genderAndBirthday with the
 * screen nickname returned.
 */
package com.cm.show.ui.act.register;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.activity.ChooseTagActivity;
import com.cm.show.pages.login.select.CropImageActivity;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cmcm.shine.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import testing.Await;
import testing.Png;
import testing.Screens;
import testing.Services;

/** The two profile screens of a sign-up, as a new user fills them in. */
final class ProfileSteps {
    /**
     * Holds only static steps, so it is never instantiated.
     */
    private ProfileSteps() {
    }

    static <T extends Activity> T next(Class<T> screen) {
        // Polls until the login service starts that screen, then opens the started intent.
        return Screens.open(screen, Services.untilStarted(LoginService.class, screen));
    }

    /** The first profile screen, with the avatar picked from the album and cropped. */
    static RegisterAvatarEditActivity avatar() throws Exception {
        RegisterAvatarEditActivity edit = next(RegisterAvatarEditActivity.class);
        edit.findViewById(R.id.login_avatar_frame).performClick();
        // The dialog's second button is expected to ask for the album, as the ACTION_PICK check
        // below confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        // A 400x300 PNG in the cache directory plays the album's picture; the email test checks
        // its square crop.
        Files.write(picture.toPath(), Png.of(400, 300, 0x44AA66));
        // The pick result is delivered by hand, with the picture's file uri as its data.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        CropImageActivity crop = Screens.open(CropImageActivity.class, shadowOf(edit).getNextStartedActivity());
        crop.findViewById(R.id.crop_image_crop).performClick();
        // The crop finishes asynchronously, so the step polls until the icon file has content.
        Await.until("the cropped avatar", () -> new File(SelectIconHelper.iconPath).length() > 0);
        return edit;
    }

    /** The nickname, free on the server: Next opens the rest of the profile. */
    static RegisterUserInfoAct nickname(RegisterAvatarEditActivity edit, String nickname) {
        ((TextView) edit.findViewById(R.id.register_nickname_et)).setText(nickname);
        edit.findViewById(R.id.login_avator_btn).performClick();
        // Waits for the next screen, so a refused nickname makes this step time out.
        return next(RegisterUserInfoAct.class);
    }

    /** Gender and birthday (month from 0, as the date picker counts); Done registers. */
    static ChooseTagActivity genderAndBirthday(RegisterUserInfoAct info, boolean girl, int year, int month, int day) {
        info.findViewById(girl ? R.id.register_girl_rb : R.id.register_boy_rb).performClick();
        info.findViewById(R.id.register_birthday_input_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate and then the positive button set the date, with month counted from 0.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the picker, so the birthday field is filled before Done is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        info.findViewById(R.id.register_done_btn).performClick();
        return next(ChooseTagActivity.class);
    }
}
