/*
 * Logs in with Facebook from the first-login screen. LoginManager is handed a fake profile, the
 * Facebook button is tapped, and the intro dialog is passed when it shows. The stub server then
 * either registers a new user from that profile or signs in a known one. The test waits for
 * LoginService to move on to tag choice or to the home screen. Each test resets the server and
 * sets an Android id, and the fake profile is cleared after each test.
 */
package com.cm.show.pages.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.ui.dialog.LoginFbDialog;
import com.cmcm.shine.R;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

import stubserver.Store;
import stubserver.StubServer;
import testing.Installed;
import testing.Png;
import testing.Screens;
import testing.Services;

/** Logging in with Facebook from the first-login screen. */
@RunWith(RobolectricTestRunner.class)
public class UserFirstLoginActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;

    @Before
    public void setUp() {
        server.reset();
        Installed.androidId(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        // Clears the fake profile so later tests do not sign in with it.
        LoginManager.setSignInIdentity(null);
    }

    private void tapFacebook(String id, String name) throws Exception {
        // Builds the profile sign-in returns. Only id and name vary between tests; the picture
        // path follows the id.
        LoginManager.setSignInIdentity(new JSONObject().put("id", id).put("name", name)
                .put("email", "ann@mail.example").put("gender", "female").put("birthday", "02/12/1995")
                .put("location", new JSONObject().put("name", "Paris"))
                .put("picture", "http://s1.images.example/fb/" + id + ".png"));
        UserFirstLoginActivity first = Screens.open(UserFirstLoginActivity.class, null);
        first.findViewById(R.id.facebookLoginRL).performClick();
        // the one-time intro dialog, then its connect button
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The intro may already have been shown in this process, so the button is clicked only on
        // a LoginFbDialog that is still showing.
        if (dialog instanceof LoginFbDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.login_fb_dialog_btn).performClick();
        }
    }

    @Test
    public void newFacebookUserIsRegisteredFromTheFacebookProfile() throws Exception {
        // A 300 by 200 picture at the profile's cdn path, so the icon can be fetched.
        store.files.put("cdn/fb/9001.png", Png.of(300, 200, 0x3366CC));
        tapFacebook("9001", "Ann Lee");

        assertNotNull(Services.untilStarted(LoginService.class, ChooseTagActivity.class));
        Store.User user = store.userOf(ShineLoginUserInfo.getToken());
        assertEquals("9001", user.extra.get("fb_id"));
        // The space in the Facebook name is dropped in the nickname.
        assertEquals("AnnLee", user.nickname);
        // The profile's "female" is stored as "2".
        assertEquals("2", user.gender);
        // "02/12/1995" is read as month/day/year, 12 February 1995, and stored as epoch seconds at
        // local midnight.
        assertEquals(String.valueOf(LocalDate.of(1995, 2, 12).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()),
                user.birthday);
        assertEquals("Paris", user.city);
        // The picture ends up as a jpg icon under the new user's openid.
        assertTrue(store.files.containsKey("cdn/icon/" + user.openid + ".jpg"));
        assertTrue(LoginDataHelper.getInstance().isLogin());
        assertEquals(user.openid, LoginDataHelper.getInstance().getLoginUserInfo().getOpenid());
    }

    @Test
    public void knownFacebookUserGoesHome() throws Exception {
        Store.User known = store.addUser("Bo");
        known.extra.put("fb_id", "9002");
        tapFacebook("9002", "Bo Kim");

        assertNotNull(Services.untilStarted(LoginService.class, MainActivity.class));
        assertEquals(known.openid, LoginDataHelper.getInstance().getLoginUserInfo().getOpenid());
        // The stored nickname is kept, not the Facebook name.
        assertEquals("Bo", LoginDataHelper.getInstance().getLoginUserInfo().getNickname());
        // No user is added for a known fb_id.
        assertEquals(1, store.users.size());
    }
}
