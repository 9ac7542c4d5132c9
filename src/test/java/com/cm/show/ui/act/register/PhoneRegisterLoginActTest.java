/*
 * Drives phone sign-up end to end against the stub server. The test enters a country code, number
 * and password on the phone screen. It reads the SMS code the server recorded, types it into the
 * verify screen, and hands that screen's result back to the sign-up screen. It then completes the
 * profile through ProfileSteps and checks the user the server stored.
 */
package com.cm.show.ui.act.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.activity.ChooseTagActivity;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cm.show.pages.main.activity.MainActivity;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Installed;
import testing.Screens;
import testing.Services;

/** Signing up with a phone number and the SMS code from the first-login screen, through the profile. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterLoginActTest {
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

    @Test
    public void signsUpWithPhoneAndTheSmsCodeThenSetsUpTheProfile() throws Exception {
        UserFirstLoginActivity first = Screens.open(UserFirstLoginActivity.class, null);
        first.findViewById(R.id.phoneBtnFrame).performClick();
        PhoneRegisterLoginAct signUp = Screens.open(PhoneRegisterLoginAct.class, shadowOf(app).getNextStartedActivity());
        // The country code and number are expected to be joined without a separator, as the
        // recorded mobile shows.
        signUp.contentLayout.setCountryCode("44");
        ((TextView) signUp.findViewById(R.id.accountTv)).setText("7700900456");
        ((TextView) signUp.findViewById(R.id.passwordEt)).setText("pass456");
        signUp.findViewById(R.id.btmBtn).performClick();

        VerifyIdentifyingCodeAct verify = ProfileSteps.next(VerifyIdentifyingCodeAct.class);
        // The code is only known once the server records its SMS, so the test waits for that
        // record.
        Services.until(LoginService.class, "the SMS code", () -> !store.records("sms_code").isEmpty());
        List<Map<String, String>> sms = store.records("sms_code");
        assertEquals("447700900456", sms.get(0).get("mobile"));
        ((TextView) verify.findViewById(R.id.verificationTv)).setText(sms.get(0).get("code"));
        verify.findViewById(R.id.btmBtn).performClick();
        // The verify screen finishes once the server accepts the code.
        Services.until(LoginService.class, "the verified code", verify::isFinishing);
        // The verify screen's result is handed to the sign-up screen by hand, so sign-up continues
        // to the profile steps.
        shadowOf(signUp).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());

        RegisterUserInfoAct info = ProfileSteps.nickname(ProfileSteps.avatar(), "Pablo");
        // girl=false and month 0, so 31 January 1990, with gender expected as "1".
        ChooseTagActivity picker = ProfileSteps.genderAndBirthday(info, false, 1990, 0, 31);
        Store.User pablo = store.userOf(LoginDataHelper.getInstance().getLoginInfo().stoken);
        assertEquals("447700900456", pablo.phone);
        assertEquals("pass456", pablo.password);
        assertEquals("Pablo", pablo.nickname);
        assertEquals("1", pablo.gender);
        // The cropped avatar must reach the server's file store with some content.
        assertTrue(store.files.get("cdn/icon/" + pablo.openid + ".jpg").length > 0);

        // Confirming with no tag checked still finishes sign-up, and the user's tag list stays
        // empty.
        picker.findViewById(R.id.okTV).performClick();
        assertNotNull(Services.untilStarted(LoginService.class, MainActivity.class));
        assertTrue(pablo.tags.isEmpty());
        assertEquals(pablo.openid, LoginDataHelper.getInstance().getLoginUserInfo().getOpenid());
    }
}
