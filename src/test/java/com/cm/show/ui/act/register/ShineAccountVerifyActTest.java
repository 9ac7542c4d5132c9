/*
 * Checks the email activation code flow against the stub server. A user with an unactivated email
 * is logged in and the verify screen is started from a bare activity. The test waits for the
 * server to record the mailed code. It submits a different code and expects the error text, then
 * submits the mailed code. The screen must then finish with a success toast, and the activation
 * must show both in the store and in the app's login info.
 */
package com.cm.show.ui.act.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cmcm.shine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;
import testing.Login;
import testing.Screens;
import testing.Services;

/** Verifying the account's email with the code the server mails. */
@RunWith(RobolectricTestRunner.class)
public class ShineAccountVerifyActTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server.reset();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void emailIsVerifiedWithTheMailedCodeAfterAWrongOne() {
        Store.User kim = store.addUser("Kim");
        kim.email = "kim@mail.example";
        kim.extra.put("activated", "0");
        Login.as(store, kim);
        // as an email login leaves it
        ServiceConfigManager.getInstance().putString("key_user_email", kim.email);
        // A bare activity starts the verify screen; next picks up the intent that the login
        // service starts.
        ShineAccountVerifyAct.start(Screens.open(Activity.class, null));
        ShineAccountVerifyAct verify = ProfileSteps.next(ShineAccountVerifyAct.class);
        Services.until(LoginService.class, "the mail", () -> !store.records("mail").isEmpty());
        List<Map<String, String>> mails = store.records("mail");
        assertEquals("kim@mail.example", mails.get(0).get("email"));
        // The mail record must be of the activation kind and go to the account's address.
        assertEquals("activate", mails.get(0).get("kind"));
        String code = mails.get(0).get("code");

        TextView input = verify.findViewById(R.id.verifyCodeEt);
        TextView error = verify.findViewById(R.id.errorTv);
        // The wrong code is chosen to differ from the mailed one: 222222 if the mail holds 111111,
        // otherwise 111111.
        input.setText(code.equals("111111") ? "222222" : "111111");
        verify.findViewById(R.id.btmBtn).performClick();
        Services.until(LoginService.class, "the error", () -> verify.getString(R.string.login_email_active_code_error)
                .equals(error.getText().toString()));

        input.setText(code);
        verify.findViewById(R.id.btmBtn).performClick();
        // Only the correct code finishes the screen.
        Services.until(LoginService.class, "the verification", verify::isFinishing);
        assertEquals(verify.getString(R.string.verify_email_success), ShadowToast.getTextOfLatestToast());
        // The server's flag flips from "0" to "1", and the app's own login info reports it as
        // activated.
        assertEquals("1", kim.extra.get("activated"));
        assertTrue(ShineLoginUserInfo.isEmailActivated());
    }
}
