/*
 * Hosts the login screen: a two-page pager holding a phone fragment and an email fragment, a tab
 * indicator and an error tip view. A fragment calls loginWithAccount, which records the mode and
 * start time and shows loading. The CmLoginEvent handler then either starts a user-exists check or
 * shows an error, and the ShineIsUserExistsEvent handler routes to avatar editing or to the main
 * page. onCreate must register with EventBus for these handlers to run. A verify code returned
 * through onActivityResult is sent with the next login and then cleared. reportLoginStats compares
 * the entered credentials with the prefilled defaults to build its stats codes.
 */
package com.cm.show.ui.act.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.login.AccountUtil;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmLoginEvent;
import com.cm.show.pages.login.event.CmLoginSuccessEvent;
import com.cm.show.pages.login.event.ShineIsUserExistsEvent;
import com.cm.show.ui.act.register.RegisterAvatarEditActivity;
import com.cm.show.ui.act.register.RegisterInvalidTipView;
import com.cm.show.ui.dialog.OneButtonDialog;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter.shine_email_login_click;
import com.cm.show.ui.report.ShineInfocReporter.shine_login_static;
import com.cm.show.ui.report.ShineInfocReporter.shine_phone_login_click;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.util.SimUtils;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录首页Activity
 */
public class LoginActivity extends BaseActivity {
    /**
     * Request codes matched in onActivityResult to pick which result branch runs.
     */
    private static final int REQUEST_CODE_FOR_COUNTRY = 2305;
    private static final int REQUEST_CODE_FOR_REGISTER = 2306;
    private static final int REQUEST_CODE_FOR_EMAIL_LOGIN_SUCCESS = 2307;
    /**
     * Intent extra keys written by start and startWithCredentials and read back in onCreate.
     */
    private static final String KEY_PAGE_FROM = "key_pagefrom";
    private static final String KEY_LOGIN_TYPE = "key_login_type";
    private static final String KEY_COUNTRY_CODE = "key_country_code";
    private static final String KEY_ACCOUNT = "key_account";
    private static final String KEY_PASSWORD = "key_password";
    private static final int REQUEST_CODE_FOR_VERIFY_CODE = 10;

    ViewPager viewPager;
    LoginPagerIndicator pagerIndicator;
    RegisterInvalidTipView tipView;

    private LoginPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private PhoneLoginFragment phoneFragment;
    private EmailLoginFragment emailFragment;

    OneButtonDialog registerDialog;
    /**
     * Source page read from the intent, 0 when absent; it is passed to every stats report.
     */
    byte pageFrom;
    /**
     * From the intent: 12 prefills and opens the phone page, 0 does the same for the email page,
     * and any other value, including the default -1, opens the phone page empty.
     */
    private int loginType = -1;
    /**
     * Mode of the last login attempt, which the result handlers branch on: 0 comes from the email
     * fragment, 12 and 10 get phone texts, and 10 is set by beforeVerifyCodeLogin.
     */
    int loginMode = -1;
    /**
     * CmLoginEvent results are ignored while this is 3; it starts at 0 and the email-login-success
     * result sets it to 0 again.
     */
    int loginState;
    /**
     * Page whose credentials reportLoginStats examines: 1 reads the phone fragment, 2 the email
     * fragment.
     */
    byte currentTab = 1;

    /**
     * Codes built by reportLoginStats: 1 means empty, 2 means equal to the default, 3 means
     * changed.
     */
    private byte accountState = 1;
    private byte passwordState = 1;

    /**
     * Uptime in milliseconds when the last login was dispatched, used to compute the cost reported
     * with its result.
     */
    private long loginStartTime;

    /**
     * Code returned by the verify-code screen; it goes out with the next login and is cleared when
     * that login's result arrives.
     */
    private String verifyCode;

    /**
     * Defaults that the entered credentials are compared with: the SIM phone number and the device
     * account name, unless the intent supplies credentials.
     */
    private String defaultPhone;
    private String defaultPhonePassword;
    private String defaultEmail;
    private String defaultEmailPassword;

    private String currentCountryCode;

    /**
     * Credentials taken from the intent; reportLoginStats later overwrites them with what the
     * fragments hold.
     */
    String intentCountryCode;
    String phoneAccount;
    String phonePassword;
    String emailAccount;
    String emailPassword;

    /**
     * 启动登录首页
     *
     */
    public static void start(Context context) {
        // A null context is ignored. Page-from is fixed to 1 and no login type is passed, so
        // onCreate opens the phone page empty.
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(KEY_PAGE_FROM, (byte) 1);
            context.startActivity(intent);
        }
    }

    /**
     * 启动登录首页
     *
     * @param context Context
     * @param loginType int
     * @param account String
     * @param countryCode String
     * @param password String
     * @param pageFrom byte
     */
    public static void startWithCredentials(Context context, int loginType, String account,
                                            String countryCode, String password, byte pageFrom) {
        // loginType decides whether account and password fill the phone page or the email page in
        // onCreate; countryCode is used only for type 12.
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra(KEY_PAGE_FROM, pageFrom);
            intent.putExtra(KEY_LOGIN_TYPE, loginType);
            intent.putExtra(KEY_ACCOUNT, account);
            intent.putExtra(KEY_COUNTRY_CODE, countryCode);
            intent.putExtra(KEY_PASSWORD, password);
            context.startActivity(intent);
        }
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte) 24);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        backBlocked = true;
        // Defaults come from the SIM and the device account first; an intent that carries
        // credentials replaces them below.
        defaultPhone = SimUtils.getPhoneNumber(this);
        defaultEmail = AccountUtil.getAccountName(this);
        currentCountryCode = SimUtils.getDialCode();
        Intent intent = getIntent();
        boolean hasIntent;
        // Without an intent nothing below is set up: no pager, no tip view and no EventBus
        // registration.
        if (intent == null) {
            hasIntent = false;
        } else {
            pageFrom = intent.getByteExtra(KEY_PAGE_FROM, (byte) 0);
            loginType = intent.getIntExtra(KEY_LOGIN_TYPE, -1);
            // Type 12 fills the phone fields and the country code, and type 0 fills the email
            // fields; the intent values also become the defaults that reportLoginStats compares
            // with.
            if (12 == loginType) {
                intentCountryCode = intent.getStringExtra(KEY_COUNTRY_CODE);
                phoneAccount = intent.getStringExtra(KEY_ACCOUNT);
                phonePassword = intent.getStringExtra(KEY_PASSWORD);
                defaultPhone = phoneAccount;
                defaultPhonePassword = phonePassword;
                currentCountryCode = intentCountryCode;
            } else if (loginType == 0) {
                emailAccount = intent.getStringExtra(KEY_ACCOUNT);
                emailPassword = intent.getStringExtra(KEY_PASSWORD);
                defaultEmail = emailAccount;
                defaultEmailPassword = emailPassword;
            }
            hasIntent = true;
        }
        if (hasIntent) {
            ShineActCustomTitleLayout titleLayout
                    = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
            titleLayout.withTitleBack();
            titleLayout.setOnComponentClicked(new LoginTitleClickListener(this));
            pagerIndicator = (LoginPagerIndicator) findViewById(R.id.login_pager_indicator);
            pagerIndicator.setSelected((byte) 1);
            pagerIndicator.setOnClickIndicatorListener(new LoginIndicatorClickListener(this));
            // Page 0 is the phone fragment and page 1 the email fragment; the adapter reads this
            // list directly.
            fragments = new ArrayList<>();
            phoneFragment = new PhoneLoginFragment();
            emailFragment = new EmailLoginFragment();
            fragments.add(phoneFragment);
            fragments.add(emailFragment);
            pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager = (ViewPager) findViewById(R.id.login_view_pager);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(new LoginPageChangeListener(this));
            if (12 == loginType) {
                viewPager.setCurrentItem(0);
                phoneFragment.setAccount(phoneAccount);
                phoneFragment.setCountryCode(intentCountryCode);
                phoneFragment.setPassword(phonePassword);
            } else if (loginType == 0) {
                viewPager.setCurrentItem(1);
                // The email values are stored on the fragment's fields, which its onCreateView
                // applies, and are pushed into the layout only if that layout already exists.
                emailFragment.account = emailAccount;
                if (emailFragment.accountLayout != null) {
                    emailFragment.accountLayout.setAccount(emailFragment.account);
                }
                emailFragment.password = emailPassword;
                if (emailFragment.accountLayout != null) {
                    emailFragment.accountLayout.setPassword(emailPassword);
                }
            } else {
                viewPager.setCurrentItem(0);
            }
            tipView = (RegisterInvalidTipView) findViewById(R.id.invalid_tip_view);
            // reportLoginStats does not read the fragments for act 1, so the values taken from the
            // intent are what gets reported.
            reportLoginStats((byte) 1);
            // Registration is what lets the three onEventMainThread handlers receive events.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The register dialog exists only if a 12018 result ever created it.
        if (null != registerDialog) {
            registerDialog.releaseContext();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The SMS-code login started from the password tip runs in mode 10: its login result comes
     * here like a phone login's and leads to the user-exists check.
     */
    final void beforeVerifyCodeLogin() {
        loginMode = 10;
    }

    /**
     * Relies on tipView, which onCreate sets only when an intent was present.
     */
    public final void showInvalidTip(int resId) {
        tipView.showMessage(resId);
    }

    /**
     * 调起后台验证，等待结果，根据结果进行对应操作
     *
     * @param account Account
     * @param password Password
     * @param mode Login mode
     */
    public final boolean loginWithAccount(String account, String password, int mode) {
        // The mode is recorded before dispatch, even if dispatch fails, so the result handlers
        // know which kind of login answered.
        loginMode = mode;
        // verifyCode, when the verify-code screen returned one, is sent with this attempt.
        if (LoginService.loginByCm(this, account, password, verifyCode, mode)) {
            // Timing and loading start only when LoginService accepted the request; a false return
            // leaves the screen unchanged, so the caller skips its success reporting.
            loginStartTime = SystemClock.uptimeMillis();
            showLoading("");
            return true;
        }
        return false;
    }

    public void onEventMainThread(CmLoginEvent event) {
        int errorCode, account_info_email_register_verified_click_status;
        long cost;
        // Results are dropped while loginState is 3. For any other state loading is hidden, even
        // when the activity is finishing.
        if (3 != loginState) {
            hideLoading();
            if (null != event && !isFinishing()) {
                // Cost is in milliseconds since dispatch. Email reports send it in whole seconds
                // (2500 ms becomes 2), while phone reports send milliseconds.
                cost = SystemClock.uptimeMillis() - loginStartTime;
                errorCode = event.code;
                switch (errorCode) {
                    // Code 1 means the login was accepted, so loading stays on while the
                    // user-exists check runs; its answer comes back to the ShineIsUserExistsEvent
                    // handler.
                    case 1:
                        LoginService.checkUserExists(this);
                        showLoading("");
                        if (loginMode == 0) {
                            ShineInfocReporter.reportEmailLoginClick(2, shine_email_login_click
                                    .fromPageFrom(pageFrom), (short) (cost / 1000));
                        } else if (12 == loginMode) {
                            ShineInfocReporter.reportPhoneLoginClick(1,
                                    shine_phone_login_click.fromPageFrom(pageFrom),
                                    (int) cost);
                        }
                        break;
                    // Code 12018 offers registration through a dialog that is created once and
                    // then reused.
                    case 12018:
                        if (null == registerDialog) {
                            registerDialog = new OneButtonDialog(this, 0,
                                    R.string.btn_go_to_register);
                            registerDialog.setListener(new LoginExitDialogListener(this));
                        }
                        registerDialog.show();
                        // The message follows the mode: phone text for 12 and 10, email text for
                        // 0, none otherwise. contentResId is always stored, but the text view is
                        // set directly only when it exists and a message was chosen.
                        int messageResId = 0;
                        if (12 == loginMode
                                || 10 == loginMode) {
                            messageResId = R.string.tip_register_this_phone;
                        } else if (loginMode == 0) {
                            messageResId = R.string.tip_register_this_email;
                        }
                        registerDialog.contentResId = messageResId;
                        if (registerDialog.contentTv != null && messageResId != 0) {
                            registerDialog.contentTv.setText(messageResId);
                        }
                        break;
                    // In phone mode, code 12004 builds a tip ending in a clickable verify-code
                    // span. LinkMovementMethod lets the span receive taps, and the transparent
                    // highlight hides the press color. Other modes get a plain password error.
                    case 12004:
                        if (12 == loginMode) {
                            TextView tipTv = tipView.getTipTv();
                            tipTv.setText(R.string.phone_login_pwd_error_tip2);
                            String text = getString(R.string.phone_login_vertification_code);
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new VerifyCodeSpan(this), 0, text.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tipTv.append(spannableString);
                            tipTv.setMovementMethod(LinkMovementMethod.getInstance());
                            tipTv.setHighlightColor(getResources().getColor(
                                    R.color.transparent));
                            tipView.setTipType(RegisterInvalidTipView.TipType.PHONE_VERTIFY);
                            tipView.show();
                        } else {
                            tipView.showMessage(R.string.login_password_error_2);
                        }
                        break;
                    // Any other code is mapped to a tip resource, and both generic failure
                    // resources are replaced by the network error tip.
                    default:
                        LoginDataHelper.getInstance();
                        account_info_email_register_verified_click_status
                                = LoginDataHelper.getInstance().getErrorTipRes(0, errorCode);
                        if (R.string.operate_failed == account_info_email_register_verified_click_status
                                || R.string.market_no_net_content ==
                                account_info_email_register_verified_click_status) {
                            tipView.showMessage(getString(R.string.register_network_error_tip));
                        } else {
                            tipView.showMessage(account_info_email_register_verified_click_status);
                        }
                        break;
                }
                // Failures are reported here, after the switch; success was already reported in
                // case 1.
                if (1 != errorCode) {
                    if (loginMode == 0) {
                        ShineInfocReporter.reportEmailLoginClick(errorCode,
                                shine_email_login_click.fromPageFrom(pageFrom),
                                (short) (cost / 1000));
                    } else if (12 == loginMode) {
                        ShineInfocReporter.reportPhoneLoginClick(errorCode,
                                shine_phone_login_click.fromPageFrom(pageFrom),
                                (int) cost);
                    }
                }
                // A verify code serves one attempt only, whatever the result.
                verifyCode = null;
            }
        }
    }

    public void onEventMainThread(ShineIsUserExistsEvent event) {
        // Ends the loading shown after code 1 or after the email-login-success result.
        hideLoading();
        if (null != event && !isFinishing()) {
            int errorCode = event.code;
            // Code 0 opens avatar editing with flag 4 for modes 12 and 10 and flag 3 otherwise.
            // Code -10001 saves the returned user info and enters the main page. Any other code
            // shows a mapped error tip.
            if (0 == errorCode) {
                byte flag = 12 == loginMode || 10 == loginMode ?
                        (byte) 4
                        : (byte) 3;
                RegisterAvatarEditActivity.start(this, flag);
            } else if (-10001 == errorCode) {
                LoginDataHelper.getInstance().saveLoginUserInfo(event.data);
                LoginDataHelper.getInstance().enterMainPage(this, false);
                finish();
                // This success event also reaches this instance, but its handler skips it because
                // finish was already called; any other registered LoginActivity closes.
                EventBus.getDefault().post(new CmLoginSuccessEvent());
            } else {
                LoginDataHelper.getInstance();
                int account_info_email_register_verified_click_status
                        = LoginDataHelper.getInstance().getErrorTipRes(0, errorCode);
                if (R.string.operate_failed == account_info_email_register_verified_click_status
                        || R.string.market_no_net_content ==
                        account_info_email_register_verified_click_status) {
                    tipView.showMessage(getString(R.string.register_network_error_tip));
                } else {
                    tipView.showMessage(account_info_email_register_verified_click_status);
                }
            }
        }
    }

    public void onEventMainThread(CmLoginSuccessEvent event) {
        if (null != event && !isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FOR_VERIFY_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // The code is kept for the next loginWithAccount call.
                verifyCode = data.getStringExtra("extra_code");
            }
        } else if (requestCode == REQUEST_CODE_FOR_COUNTRY) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The first character of the returned code is dropped, so a value such as
                    // "+44" becomes "44"; values of length one or less are ignored.
                    String countryCode = bundle.getString("country_code_key");
                    if (!TextUtils.isEmpty(countryCode) && countryCode.length() > 1
                            && phoneFragment != null) {
                        countryCode = countryCode.substring(1, countryCode.length());
                        phoneFragment.setCountryCode(countryCode);
                        currentCountryCode = countryCode;
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_FOR_REGISTER) {
            if (resultCode == Activity.RESULT_OK) {
                data.getIntExtra("extra_mode", 1);
            }
        } else if (requestCode == REQUEST_CODE_FOR_EMAIL_LOGIN_SUCCESS) {
            // Fills the phone page with any non-empty values returned, then goes straight to the
            // user-exists check, with loginState reset to 0 so later login results are handled.
            if (resultCode == Activity.RESULT_OK) {
                String countryCode = data.getStringExtra("extra_country_code");
                String phoneNo = data.getStringExtra("extra_account");
                String password = data.getStringExtra("extra_password");
                if (phoneFragment != null) {
                    if (!TextUtils.isEmpty(countryCode)) {
                        phoneFragment.setCountryCode(countryCode);
                    }
                    if (!TextUtils.isEmpty(phoneNo)) {
                        phoneFragment.setAccount(phoneNo);
                    }
                    if (!TextUtils.isEmpty(password)) {
                        phoneFragment.setPassword(password);
                    }
                }
                LoginService.checkUserExists(this);
                showLoading("");
                loginState = 0;
            }
        } else {
            // Other request codes go to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation is overridden after the base handling, and act 3 is reported
        // afterwards.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        reportLoginStats((byte) 3);
    }

    /**
     * currentTab decides which page's credentials are examined. For any act other than 1 they are
     * first refreshed from that fragment's layout, or set to null when the layout is absent.
     * Account and password are each coded 1 when empty, 2 when equal to the default and 3
     * otherwise. For example, a prefilled phone number left unchanged with a newly typed password
     * gives 2 and 3.
     */
    public final void reportLoginStats(byte act) {
        if (1 == currentTab) {
            if (null != phoneFragment && 1 != act) {
                phoneAccount = null == phoneFragment.accountLayout ? null
                        : phoneFragment.accountLayout.getAccount();
                phonePassword = null == phoneFragment.accountLayout ? null
                        : phoneFragment.accountLayout.getPassword();
            }
            if (TextUtils.isEmpty(phoneAccount)) {
                accountState = 1;
            } else {
                if (phoneAccount.equals(defaultPhone)) {
                    accountState = 2;
                } else {
                    accountState = 3;
                }
            }
            if (TextUtils.isEmpty(phonePassword)) {
                passwordState = 1;
            } else if (phonePassword.equals(defaultPhonePassword)) {
                passwordState = 2;
            } else {
                passwordState = 3;
            }
        } else if (2 == currentTab) {
            if (null != emailFragment && 1 != act) {
                emailAccount = null == emailFragment.accountLayout ? null
                        : emailFragment.accountLayout.getAccount();
                emailPassword = null == emailFragment.accountLayout ? null
                        : emailFragment.accountLayout.getPassword();
            }
            if (TextUtils.isEmpty(emailAccount)) {
                accountState = 1;
            } else {
                if (emailAccount.equals(defaultEmail)) {
                    accountState = 2;
                } else {
                    accountState = 3;
                }
            }
            if (TextUtils.isEmpty(emailPassword)) {
                passwordState = 1;
            } else if (emailPassword.equals(defaultEmailPassword)) {
                passwordState = 2;
            } else {
                passwordState = 3;
            }
        }
        // The country code reported is the latest one set, from the SIM, the intent or the country
        // picker result.
        ShineInfocReporter.reportLoginStatic(shine_login_static.fromPageFrom(pageFrom), currentTab,
                accountState, passwordState, act, currentCountryCode);
    }

    public static final class PageFrom {
    }
}
