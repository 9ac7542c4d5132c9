/*
 * Phone sign-in screen that also registers new numbers. Next calls LoginService.loginByCm with the
 * country code joined to the number, and the outcome arrives as EventBus events. A successful
 * login checks whether the user exists, which then leads to avatar setup or the main page. Error
 * 12018 opens code verification under request 2306, whose result either registers with smsCode or
 * repeats the existence check. Register errors 12005 and 12006 retry as a login. smsCode and
 * secureToken come from results under request 10. The paused flag makes all handlers except the
 * login-success one ignore events while the screen is paused.
 */
package com.cm.show.ui.act.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmLoginEvent;
import com.cm.show.pages.login.event.CmLoginSuccessEvent;
import com.cm.show.pages.login.event.CmRegisterEvent;
import com.cm.show.pages.login.event.ShineIsUserExistsEvent;
import com.cm.show.pages.login.utils.LoginSourceInfoC;
import com.cm.show.ui.ShineUIHelper$NetWorkType;
import com.cm.show.ui.dialog.OneButtonDialog;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cm.show.util.SimUtils;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public final class PhoneRegisterLoginAct extends ShineBaseActivity implements View.OnClickListener {
    /**
     * Tags the intent with page source 1. Unlike launchWithPhone, it does not check for a null
     * context, and it always returns true.
     */
    public static boolean launch(Context context) {
        Intent i = createIntent(context, PhoneRegisterLoginAct.class, (byte) 1);
        context.startActivity(i);
        return true;
    }

    /**
     * Returns false only for a null context. The code and number go into extras that
     * readPageFromIntent reads into initialCountryCode and initialPhoneNumber.
     */
    public static boolean launchWithPhone(Context context, String countryCode, String phoneNumber) {
        if (null == context) {
            return false;
        }
        Intent i = createIntent(context, PhoneRegisterLoginAct.class, (byte) 2);
        i.putExtra("key_country_code", countryCode);
        i.putExtra("key_phone_num", phoneNumber);
        context.startActivity(i);
        return true;
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        // Sets page source 22 before delegating to the base implementation.
        setPageFrom((byte) 22);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shine_register_login_phone_layout);

        // Must run before the layout is filled, because the initial values read here take priority
        // over the SIM values below.
        readPageFromIntent();

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.register_login_phone_act_title));
        titleLayout.setOnComponentClicked(new PhoneRegisterTitleClickListener(this));

        contentLayout = (PhoneAccountPasswordLayout) findViewById(R.id.contentLayout);
        // Checking the eye box starts the password in plain text.
        contentLayout.setPasswordVisibility(true);
        contentLayout.setOnStatusCallback(new PhoneRegisterStatusCallback(this));
        contentLayout.setOnClickCountryCodeListener(new PhoneRegisterCountryCodeListener(this));

        // The SIM dial code is also kept so that the reports can tell whether the user changed the
        // country code.
        defaultCountryCode = SimUtils.getDialCode();
        // The country code is set before the account, because setAccount validates the number
        // against the shown code.
        contentLayout.setCountryCode(TextUtils.isEmpty(initialCountryCode) ? defaultCountryCode : initialCountryCode);
        contentLayout.setAccount(TextUtils.isEmpty(initialPhoneNumber) ? SimUtils.getPhoneNumber(this) : initialPhoneNumber);

        bottomButton = (RegisterBtmBtn) findViewById(R.id.btmBtn);
        bottomButton.setEnabled(false);
        bottomButton.setBtnText(getString(R.string.register_login_act_btn_bottom));
        bottomButton.setOnClickListener(this);

        invalidTipView = (RegisterInvalidTipView) findViewById(R.id.invalid_tip_view);

        // Registered only after contentLayout is assigned, because the event handlers read it. It
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public final boolean readPageFromIntent() {
        if (super.readPageFromIntent()) {
            Intent intent = getIntent();
            initialCountryCode = intent.getStringExtra("key_country_code");
            initialPhoneNumber = intent.getStringExtra("key_phone_num");
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Cleared on resume and set on pause. The event handlers check it so results that arrive
        // while the screen is in the background are ignored.
        paused = false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public final void onStop() {
        hideSoftInput();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        // The dialog exists only after a 12004 login error. onDestroy also reports step 4 before
        // the base teardown.
        if (loginDialog != null) {
            loginDialog.releaseContext();
        }
        EventBus.getDefault().unregister(this);
        reportLoginStep(4);
        super.onDestroy();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btmBtn: {
                // The click and step 1 are reported before validation, so every press is counted,
                // including invalid ones.
                reportLoginEvent(1, "");
                reportLoginStep(1);

                if (contentLayout.isInputValid()) {
                    if (checkNetworkAvailable()) {
                        String countryCode = contentLayout.getCountryCode();
                        String phoneNumber = contentLayout.getAccount();
                        String password = contentLayout.getPassword();

                        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(countryCode)) {
                            hideSoftInput();
                            // The account sent is the code joined to the number, for example "86"
                            // and "13800000000" give "8613800000000". The number and code are
                            // saved, the time is stamped and the loading dialog is shown only when
                            // loginByCm returns true.
                            if (LoginService.loginByCm(this, countryCode + phoneNumber, password, secureToken,
                                    12)) {
                                ServiceConfigManager.getInstance().putString("key_user_phone_num", phoneNumber);
                                ServiceConfigManager.getInstance().putString("key_user_country_code", countryCode);
                                // Uptime timestamp that reportLoginStep includes in later step
                                // reports.
                                lastLoginTime = SystemClock.uptimeMillis();
                                showLoadingDialog(R.string.photostrim_tag_str_loading);
                            }
                        }
                    }
                } else {
                    // Event 5 marks a press with invalid input.
                    reportLoginEvent(5, "");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The loading dialog is dismissed even when the event is then ignored. Code 1 means
     * registration succeeded and leads to avatar editing with source 4. Codes 12005 and 12006
     * retry as a login with the same credentials, and any other code shows a toast.
     */
    public final void onEventMainThread(CmRegisterEvent event) {
        dismissLoadingDialog();
        if (null != event && !isFinishing() && !paused) {
            int errorCode = event.code;
            if (1 == errorCode) {
                reportLoginEvent(9, "");
                RegisterAvatarEditActivity.start(this, (byte) 4);
            } else {
                reportLoginEvent(6, String.valueOf(errorCode));
                if (12005 != errorCode && 12006 != errorCode) {
                    RegisterUtil.showToast(errorCode);
                } else {
                    // retry as a login with the entered account and password
                    String phoneNumber = contentLayout.getAccount();
                    String password = contentLayout.getPassword();
                    if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password)) {
                        // This early return leaves smsCode set, because the reset at the end of
                        // the branch is skipped.
                        return;
                    }
                    hideSoftInput();
                    if (LoginService.loginByCm(this, contentLayout.getCountryCode() + phoneNumber, password, secureToken, 12)) {
                        lastLoginTime = SystemClock.uptimeMillis();
                        showLoadingDialog(R.string.photostrim_tag_str_loading);
                    }
                }
            }
            smsCode = null;
        }
    }

    /**
     * Code 1 moves on to the user-existence check. 12018 opens verification in mode 1 under
     * request 2306, 12004 shows the go-to-login dialog, and any other code shows a toast.
     * secureToken is cleared after each handled event except when the early return below is taken.
     */
    public final void onEventMainThread(CmLoginEvent event) {
        dismissLoadingDialog();
        if (null != event && !isFinishing() && !paused) {
            int errorCode = event.code;
            if (1 == errorCode) {
                reportLoginEvent(3, "");
                sendLoginRequest();
            } else if (12018 == errorCode) {
                String countryCode = contentLayout.getCountryCode();
                String phoneNumber = contentLayout.getAccount();
                String password = contentLayout.getPassword();

                if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password) || TextUtils.isEmpty(countryCode)) {
                    return;
                }
                reportLoginEvent(2, "");
                VerifyIdentifyingCodeAct.start(this, countryCode, phoneNumber, 1,
                        2306);
            } else if (12004 == errorCode) {
                reportLoginEvent(8, String.valueOf(errorCode));
                if (null == loginDialog) {
                    // The dialog is created once and reused on later 12004 errors.
                    loginDialog = new OneButtonDialog(this, R.string.tip_login, R.string.btn_go_to_login);
                    loginDialog.setListener(new PhoneRegisterDialogListener(this));
                }
                loginDialog.show();
            } else {
                reportLoginEvent(4, String.valueOf(errorCode));
                RegisterUtil.showToast(errorCode);
            }
            secureToken = null;
        }
    }

    /**
     * The outcome arrives as ShineIsUserExistsEvent. The loading dialog stays up until that
     * handler dismisses it.
     */
    private void sendLoginRequest() {
        LoginService.checkUserExists(this);
        showLoadingDialog(R.string.photostrim_tag_str_loading);
    }

    /**
     * Code 0 leads to avatar setup with source 4. Code -10001 saves the returned user data, enters
     * the main page, finishes this screen and posts CmLoginSuccessEvent to every subscriber. Any
     * other code shows a toast.
     */
    public final void onEventMainThread(ShineIsUserExistsEvent event) {
        dismissLoadingDialog();
        if (null != event && !isFinishing() && !paused) {
            int errorCode = event.code;
            if (0 == errorCode) {
                RegisterAvatarEditActivity.start(this, (byte) 4);
            } else if (-10001 == errorCode) {
                LoginDataHelper.getInstance().saveLoginUserInfo(event.data);
                LoginDataHelper.getInstance().enterMainPage(this, false);
                finishWithAnimation();
                EventBus.getDefault().post(new CmLoginSuccessEvent());
            } else {
                RegisterUtil.showToast(errorCode);
            }
        }
    }

    /**
     * Unlike the other handlers, this one ignores the paused flag, so a paused screen still closes
     * on a login success.
     */
    public final void onEventMainThread(CmLoginSuccessEvent event) {
        if (null != event && !isFinishing()) {
            finishWithAnimation();
        }
    }

    /**
     * regFrom is 1 on first launch and 2 otherwise. countryType is 1 when the shown code matches
     * the SIM dial code and 2 when it differs.
     */
    private void reportLoginEvent(int eventId, String msg) {
        int regFrom = ShowApplication.getInstance().firstLaunch ? 1 : 2;
        String countryCode = contentLayout.getCountryCode();
        int countryType = defaultCountryCode.equals(countryCode) ? 1 : 2;
        LoginSourceInfoC.reportEvent(regFrom, eventId, countryType, msg);
    }

    void reportLoginStep(int step) {
        int regFrom = ShowApplication.getInstance().firstLaunch ? 1 : 2;
        String countryCode = contentLayout.getCountryCode();
        int countryType = !defaultCountryCode.equals(countryCode) ? 2 : 1;
        // phoneNum is 1 when the number is empty, 2 when it matches the SIM number and 3 for any
        // other number. pwdNum is 1 for an empty password and 2 otherwise.
        int phoneNum = TextUtils.isEmpty(contentLayout.getAccount()) ? 1 : (TextUtils.equals(contentLayout.getAccount(),
                SimUtils.getPhoneNumber(ShowApplication.getContext())) ? 2 : 3);
        int pwdNum = TextUtils.isEmpty(contentLayout.getPassword()) ? 1 : 2;
        int netType = ShineUIHelper$NetWorkType.getType();
        LoginSourceInfoC.reportStep(regFrom, step, phoneNum, pwdNum, netType, countryType, lastLoginTime, countryCode);
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // The same "extra_code" extra is stored as smsCode for type 1 and as secureToken for
            // type 12. Other types are ignored.
            case 10: {
                if (resultCode == Activity.RESULT_OK) {
                    int type = intent.getIntExtra("extra_type", 0);
                    if (type == 1) {
                        smsCode = intent.getStringExtra("extra_code");
                    } else if (type == 12) {
                        secureToken = intent.getStringExtra("extra_code");
                    }
                }
            }
            break;
            case 2305: {
                // result of the country code picker; the code comes with a leading character that is dropped
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    if (null != bundle) {
                        String newCountryCode = bundle.getString("country_code_key");
                        // The length check stops a one-character value from becoming an empty
                        // code.
                        if (!TextUtils.isEmpty(newCountryCode) && newCountryCode.length() > 1) {
                            newCountryCode = newCountryCode.substring(1);
                            contentLayout.setCountryCode(newCountryCode);
                        }
                    }
                }
            }
            break;
            case 2306: {
                if (resultCode == Activity.RESULT_OK) {
                    // When "extra_mode" is absent, mode 1 is used. Mode 2 goes straight to the
                    // existence check, and mode 1 registers using the stored smsCode.
                    int mode = intent.getIntExtra("extra_mode", 1);
                    switch (mode) {
                        case 2: {
                            sendLoginRequest();
                            break;
                        }
                        case 1: {
                            if (!contentLayout.isInputValid()) {
                                reportLoginEvent(5, "");
                                // This return leaves onActivityResult entirely, so no register
                                // request is sent.
                                return;
                            }
                            if (checkNetworkAvailable()) {
                                String countryCode = contentLayout.getCountryCode();
                                String phoneNumber = contentLayout.getAccount();
                                String password = contentLayout.getPassword();

                                if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(countryCode)) {
                                    hideSoftInput();
                                    if (LoginService.registerByCm(this, countryCode + phoneNumber, password, smsCode)) {
                                        lastLoginTime = SystemClock.uptimeMillis();
                                        showLoadingDialog(R.string.photostrim_tag_str_loading);
                                    }
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Step 2 is reported after the base back handling has run.
        reportLoginStep(2);
    }

    /**
     * Created lazily on the first 12004 login error; its context is released in onDestroy.
     */
    OneButtonDialog loginDialog;

    private boolean paused;

    PhoneAccountPasswordLayout contentLayout;
    private String defaultCountryCode;
    private long lastLoginTime;
    RegisterInvalidTipView invalidTipView;
    RegisterBtmBtn bottomButton = null;

    private String smsCode;
    private String secureToken;

    private String initialCountryCode;
    private String initialPhoneNumber;
}
