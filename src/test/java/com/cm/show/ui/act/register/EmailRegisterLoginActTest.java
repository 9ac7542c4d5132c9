/*
 * Drives email sign-up from the first-login screen against the stub server. The signUp helper
 * opens the first-login screen, picks mail, opens the started email screen, fills in address and
 * password, and taps the bottom button. It returns before any answer arrives, so each test waits
 * on what follows. One test checks that a known address with a different password is sent to the
 * login screen with its form prefilled and no account created. The other walks the profile through
 * ProfileSteps and checks what the server stored.
 */
package com.cm.show.ui.act.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.activity.ChooseTagActivity;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.ui.act.login.LoginActivity;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.Store;
import stubserver.StubServer;
import testing.Await;
import testing.Installed;
import testing.Screens;
import testing.Services;

/** Signing up with an email address from the first-login screen, through the profile. */
@RunWith(RobolectricTestRunner.class)
public class EmailRegisterLoginActTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.reset();
        Installed.androidId(app);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /**
     * Finds the tag checkbox whose text contains the name, so a shorter name can match a longer
     * tag. Returns null while the server's tags are not yet laid out.
     */
    private static CheckBox tag(ChooseTagActivity picker, String name) {
        ViewGroup tags = picker.findViewById(R.id.flowLayout);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Each child of the flow layout is expected to hold a tagCB checkbox.
            CheckBox box = tags.getChildAt(i).findViewById(R.id.tagCB);
            if (box.getText().toString().contains(name)) {
                return box;
            }
        }
        return null;
    }

    private EmailRegisterLoginAct signUp(String email, String password) {
        UserFirstLoginActivity first = Screens.open(UserFirstLoginActivity.class, null);
        first.findViewById(R.id.mailBtnFrame).performClick();
        // The mail button's intent is read off the application shadow, since the first-login
        // screen started it.
        EmailRegisterLoginAct signUp = Screens.open(EmailRegisterLoginAct.class, shadowOf(app).getNextStartedActivity());
        ((TextView) signUp.findViewById(R.id.accountTv)).setText(email);
        ((TextView) signUp.findViewById(R.id.passwordEt)).setText(password);
        // Returns straight after the click; the server's answer comes later.
        signUp.findViewById(R.id.btmBtn).performClick();
        return signUp;
    }

    @Test
    public void registeredEmailWithAnotherPasswordIsOfferedTheLogin() {
        // An existing account with this address but a different password than the one typed below.
        Store.User lena = store.addUser("Lena");
        lena.email = "lena@mail.example";
        lena.password = "secret1";
        EmailRegisterLoginAct signUp = signUp("lena@mail.example", "other99");
        // Polls until the error dialog both exists and is showing; the field stays null before the
        // answer arrives.
        Services.until(LoginService.class, "the dialog", () -> signUp.errorDialog != null && signUp.errorDialog.isShowing());
        assertEquals(signUp.getString(R.string.tip_login), signUp.errorDialog.contentTv.getText().toString());
        // The dialog's button is expected to finish the sign-up screen and start the login screen.
        signUp.errorDialog.findViewById(R.id.dialog_btn).performClick();

        assertTrue(signUp.isFinishing());
        LoginActivity login = Screens.open(LoginActivity.class, shadowOf(app).getNextStartedActivity());
        ViewPager tabs = login.findViewById(R.id.login_view_pager);
        // The login screen must open on its second page.
        assertEquals(1, tabs.getCurrentItem());
        AccountPasswordLayout form = null;
        // Stops at the first pager child whose content is the account form, so page order does not
        // matter.
        for (int i = 0; form == null; i++) {
            View page = tabs.getChildAt(i).findViewById(R.id.contentLayout);
            form = page instanceof AccountPasswordLayout ? (AccountPasswordLayout) page : null;
        }
        assertEquals("lena@mail.example", form.getAccount());
        assertEquals("other99", form.getPassword());
        // The store still holds only the seeded user, so no account was created for the retyped
        // password.
        assertEquals(1, store.users.size());
    }

    @Test
    public void signsUpWithEmailThenSetsUpTheProfileAndPicksATag() throws Exception {
        // The seeded user makes "surfing" one of the server's tags and makes that user's nickname
        // taken.
        store.addUser("Tom").tags.add("surfing");
        signUp("nina@mail.example", "nina123");
        RegisterAvatarEditActivity edit = ProfileSteps.avatar();
        // a nickname another user has is refused
        ((TextView) edit.findViewById(R.id.register_nickname_et)).setText("tom");
        // The lowercase form of the seeded nickname is expected to be refused, so the check
        // ignores case.
        edit.findViewById(R.id.login_avator_btn).performClick();
        TextView tip = ((RegisterInvalidTipView) edit.findViewById(R.id.register_invalid_tip_view)).getTipTv();
        Await.until("the taken nickname", () -> edit.getString(R.string.shine_nickname_exists).equals(tip.getText().toString()));
        RegisterUserInfoAct info = ProfileSteps.nickname(edit, "Nina_K");
        assertEquals("Nina_K", ((TextView) info.findViewById(R.id.register_nickname_et)).getText().toString());
        // Month 4 is May, since the picker counts from 0; girl=true is expected to store gender
        // "2".
        ChooseTagActivity picker = ProfileSteps.genderAndBirthday(info, true, 1996, 4, 20);
        // The new user is looked up by the session token the login left, not by email.
        Store.User nina = store.userOf(LoginDataHelper.getInstance().getLoginInfo().stoken);
        assertEquals("nina@mail.example", nina.email);
        assertEquals("nina123", nina.password);
        assertEquals("Nina_K", nina.nickname);
        assertEquals("2", nina.gender);
        // The birthday is stored as a string of epoch seconds for local midnight of 20 May 1996.
        assertEquals(String.valueOf(LocalDate.of(1996, 5, 20).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()),
                nina.birthday);
        // the album's 400x300 picture, cropped to the square under the round frame
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(store.files.get("cdn/icon/" + nina.openid + ".jpg")));
        // The cropped avatar is square, wider than 100 px, and no wider than the picture's shorter
        // 300 px side.
        assertEquals(avatar.getWidth(), avatar.getHeight());
        assertTrue(avatar.getWidth() > 100 && avatar.getWidth() <= 300);

        // The tags arrive asynchronously, so the test polls before clicking.
        Await.until("the server's tags", () -> tag(picker, "surfing") != null);
        tag(picker, "surfing").performClick();
        picker.findViewById(R.id.okTV).performClick();
        // Confirming the tags is expected to make the login service start the main screen.
        assertNotNull(Services.untilStarted(LoginService.class, MainActivity.class));
        assertEquals(Arrays.asList("surfing"), nina.tags);
        assertTrue(LoginDataHelper.getInstance().isLogin());
        assertEquals(nina.openid, LoginDataHelper.getInstance().getLoginUserInfo().getOpenid());
    }
}
