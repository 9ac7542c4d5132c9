/*
 * Tests logging in from the first-login screen and each way back into an account: email and phone
 * passwords, sign-up for an unknown email, SMS code login, the captcha after repeated failures,
 * the country picker, and phone and email password resets. Each test starts from a stored user
 * Lena with email, full phone number and password. Screens opened by the login service are fetched
 * with Services.untilStarted, and results between screens are passed back by hand with
 * receiveResult, innermost screen first. Server side effects such as SMS codes, captchas and mails
 * are read from the store's records.
 */
package com.cm.show.ui.act.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Views.find;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.personal.LoginInputCodeActivity;
import com.cm.show.ui.act.register.AccountPasswordLayout;
import com.cm.show.ui.act.register.EmailRegisterLoginAct;
import com.cm.show.ui.act.register.InputPasswordAct;
import com.cm.show.ui.act.register.InputPhoneNumberAct;
import com.cm.show.ui.act.register.PhoneAccountPasswordLayout;
import com.cm.show.ui.act.register.RegisterSelectCountryActivity;
import com.cm.show.ui.act.register.ShineResetPasswordAct;
import com.cm.show.ui.act.register.VerifyIdentifyingCodeAct;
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
import testing.Await;
import testing.Installed;
import testing.Screens;
import testing.Services;

/** Logging in from the first-login screen's login entry, and the ways back into an account. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final StubServer server = StubServer.start();
    private final Store store = server.store;
    private final Application app = RuntimeEnvironment.getApplication();
    private Store.User lena;

    @Before
    public void setUp() {
        server.reset();
        // Sets the emulated device's android id before any login.
        Installed.androidId(RuntimeEnvironment.getApplication());
        lena = store.addUser("Lena");
        lena.email = "lena@mail.example";
        // The full number is country code 44 plus 7700900123, as the phone tab enters it.
        lena.phone = "447700900123";
        lena.password = "secret1";
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private LoginActivity open() {
        // Login is reached as a user would reach it: the first-login screen's login entry starts
        // LoginActivity.
        UserFirstLoginActivity first = Screens.open(UserFirstLoginActivity.class, null);
        first.findViewById(R.id.loginLayout).performClick();
        return Screens.open(LoginActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** The tab page holding the form, with its button. */
    private static View page(View form) {
        // Walks up from the form to the first ancestor that holds the bottom button, the tab page
        // it sits on.
        View page = (View) form.getParent();
        while (page.findViewById(R.id.btmBtn) == null) {
            page = (View) page.getParent();
        }
        return page;
    }

    private static void fill(View form, String account, String password) {
        ((TextView) form.findViewById(R.id.accountTv)).setText(account);
        ((TextView) form.findViewById(R.id.passwordEt)).setText(password);
    }

    private static PhoneAccountPasswordLayout phoneTab(LoginActivity login, String password) {
        PhoneAccountPasswordLayout form = find(login.viewPager, PhoneAccountPasswordLayout.class);
        // Country code 44 plus the number gives Lena's stored phone, 447700900123.
        form.setCountryCode("44");
        fill(form, "7700900123", password);
        page(form).findViewById(R.id.btmBtn).performClick();
        return form;
    }

    private static String tip(LoginActivity login) {
        return login.tipView.getTipTv().getText().toString();
    }

    /**
     * Opens the screen from the intent Services.untilStarted returns for it while LoginService
     * runs.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        return Screens.open(screen, Services.untilStarted(LoginService.class, screen));
    }

    private void assertHomeAs(Store.User user) {
        assertNotNull(Services.untilStarted(LoginService.class, MainActivity.class));
        // Home counts only when the logged-in user is the expected one and the stored stoken maps
        // to that same user in the store.
        assertEquals(user.openid, LoginDataHelper.getInstance().getLoginUserInfo().getOpenid());
        assertEquals(user.openid, store.userOf(LoginDataHelper.getInstance().getLoginInfo().stoken).openid);
    }

    private String latest(String kind, String field) {
        // Waits for a record of that kind, then reads the field of the last one so earlier records
        // are skipped.
        Services.until(LoginService.class, "a " + kind, () -> !store.records(kind).isEmpty());
        List<Map<String, String>> records = store.records(kind);
        return records.get(records.size() - 1).get(field);
    }

    @Test
    public void emailLoginShowsTheWrongPasswordTipThenGoesHome() {
        LoginActivity login = open();
        // Tab 1 is the email form; the phone form is the default tab.
        login.viewPager.setCurrentItem(1);
        AccountPasswordLayout form = find(login.viewPager, AccountPasswordLayout.class);
        fill(form, "lena@mail.example", "wrong12");
        page(form).findViewById(R.id.btmBtn).performClick();
        // A wrong password shows the tip and does not leave the screen.
        Services.until(LoginService.class, "the tip", () -> login.getString(R.string.login_password_error_2).equals(tip(login)));

        fill(form, "lena@mail.example", "secret1");
        page(form).findViewById(R.id.btmBtn).performClick();
        assertHomeAs(lena);
    }

    @Test
    public void unregisteredEmailIsOfferedTheSignUpWithIt() {
        LoginActivity login = open();
        login.viewPager.setCurrentItem(1);
        AccountPasswordLayout form = find(login.viewPager, AccountPasswordLayout.class);
        fill(form, "new@mail.example", "fresh123");
        page(form).findViewById(R.id.btmBtn).performClick();
        // An unknown email brings up a dialog offering to sign up with it.
        Services.until(LoginService.class, "the dialog", () -> login.registerDialog != null && login.registerDialog.isShowing());
        assertEquals(login.getString(R.string.tip_register_this_email), login.registerDialog.contentTv.getText().toString());
        login.registerDialog.findViewById(R.id.dialog_btn).performClick();

        EmailRegisterLoginAct signUp = Screens.open(EmailRegisterLoginAct.class, shadowOf(app).getNextStartedActivity());
        assertEquals("new@mail.example", ((TextView) signUp.findViewById(R.id.accountTv)).getText().toString());
        // Only Lena exists, so nothing was registered by the failed login.
        assertEquals(1, store.users.size());
    }

    @Test
    public void phoneWrongPasswordOffersTheSmsCodeLoginWithItsResendCountdown() {
        LoginActivity login = open();
        phoneTab(login, "wrong12");
        Services.until(LoginService.class, "the tip", () -> tip(login).startsWith(login.getString(R.string.phone_login_pwd_error_tip2)));
        Spanned text = (Spanned) login.tipView.getTipTv().getText();
        // Tapping the tip's first clickable span starts the SMS code login.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(login.tipView.getTipTv());

        VerifyIdentifyingCodeAct verify = next(VerifyIdentifyingCodeAct.class);
        String code = latest("sms_code", "code");
        assertEquals("447700900123", latest("sms_code", "mobile"));
        TextView resend = verify.findViewById(R.id.resentTv);
        assertFalse(resend.isEnabled());
        // The resend button stays disabled while its countdown shows 5x seconds.
        Await.until("a countdown tick", () -> resend.getText().toString().matches("5\\ds"));
        assertFalse(resend.isEnabled());

        ((TextView) verify.findViewById(R.id.verificationTv)).setText(code);
        verify.findViewById(R.id.btmBtn).performClick();
        assertHomeAs(lena);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void threeWrongPasswordsAskForTheCaptchaThenThePhoneLoginGoesHome() {
        LoginActivity login = open();
        for (int i = 1; i <= 3; i++) {
            // The tip is cleared each round so the wait below only passes on a new tip.
            login.tipView.getTipTv().setText("");
            phoneTab(login, "wrong12");
            Services.until(LoginService.class, "wrong password " + i, () -> !tip(login).isEmpty());
        }
        phoneTab(login, "secret1");
        // The fourth try, now with the right password, opens the captcha screen instead.
        LoginInputCodeActivity captcha = next(LoginInputCodeActivity.class);
        // The server saw only the three failed logins; the fourth did not reach it.
        assertEquals(3, server.received("/cmlogin/login").size());
        Await.until("the captcha picture", () -> server.received("/cmlogin/captcha").size() == 1);
        ((TextView) captcha.findViewById(R.id.code_edit)).setText(latest("captcha", "code"));
        captcha.findViewById(R.id.verify_btn).performClick();
        // The captcha screen's result is passed back to the login screen by hand.
        shadowOf(login).receiveResult(captcha.getIntent(), shadowOf(captcha).getResultCode(), shadowOf(captcha).getResultIntent());

        // After the captcha the right password logs Lena in.
        phoneTab(login, "secret1");
        assertHomeAs(lena);
    }

    @Test
    public void pickedCountryCodeGoesToThePhoneTab() {
        LoginActivity login = open();
        PhoneAccountPasswordLayout form = find(login.viewPager, PhoneAccountPasswordLayout.class);
        form.findViewById(R.id.countryCodeTv).performClick();
        RegisterSelectCountryActivity picker = Screens.open(RegisterSelectCountryActivity.class,
                shadowOf(app).getNextStartedActivity());
        ListView list = picker.findViewById(R.id.select_country_lv);
        int uk = 0;
        // Steps through the picker's rows until the one named United Kingdom.
        while (!"United Kingdom".equals(((TextView) list.getAdapter().getView(uk, null, list)
                .findViewById(R.id.country_name_tv)).getText().toString())) {
            uk++;
        }
        list.performItemClick(null, uk, uk);
        assertTrue(picker.isFinishing());
        shadowOf(login).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Picking United Kingdom sets the phone form's code to 44.
        assertEquals("44", form.getCountryCode());
    }

    @Test
    public void forgottenPhonePasswordIsResetWithAnSmsCode() {
        LoginActivity login = open();
        PhoneAccountPasswordLayout form = find(login.viewPager, PhoneAccountPasswordLayout.class);
        form.setCountryCode("44");
        // An empty password field; only the number carries into the reset.
        fill(form, "7700900123", "");
        page(form).findViewById(R.id.forgetTv).performClick();

        InputPhoneNumberAct number = next(InputPhoneNumberAct.class);
        // The number screen's button is pressed with no typing, so the number comes from the login
        // form.
        number.findViewById(R.id.btmBtn).performClick();
        VerifyIdentifyingCodeAct verify = next(VerifyIdentifyingCodeAct.class);
        ((TextView) verify.findViewById(R.id.verificationTv)).setText(latest("sms_code", "code"));
        verify.findViewById(R.id.btmBtn).performClick();
        InputPasswordAct password = next(InputPasswordAct.class);
        ((TextView) password.findViewById(R.id.passwordEt)).setText("newpass9");
        password.findViewById(R.id.btmBtn).performClick();
        Services.until(LoginService.class, "the new password", () -> password.isFinishing());
        // The stub store now holds the new password.
        assertEquals("newpass9", lena.password);

        // Results travel back from the password screen to verify, number and login, in that order.
        shadowOf(verify).receiveResult(password.getIntent(), shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        shadowOf(number).receiveResult(verify.getIntent(), shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        shadowOf(login).receiveResult(number.getIntent(), shadowOf(number).getResultCode(), shadowOf(number).getResultIntent());
        // The new password is filled into the login form, which then logs in.
        assertEquals("newpass9", form.getPassword());
        assertHomeAs(lena);
    }

    @Test
    public void forgottenEmailPasswordMailsTheResetLink() {
        LoginActivity login = open();
        // Tab 1, the email form.
        login.viewPager.setCurrentItem(1);
        AccountPasswordLayout form = find(login.viewPager, AccountPasswordLayout.class);
        fill(form, "lena@mail.example", "");
        page(form).findViewById(R.id.forgetTv).performClick();

        ShineResetPasswordAct reset = next(ShineResetPasswordAct.class);
        reset.findViewById(R.id.btmBtn).performClick();
        Services.until(LoginService.class, "the mail", () -> !store.records("mail").isEmpty()
                && reset.getString(R.string.reset_password_act_tips_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("lena@mail.example", latest("mail", "email"));
        // The mail record is a reset mail sent to Lena's address.
        assertEquals("reset", latest("mail", "kind"));
    }
}
