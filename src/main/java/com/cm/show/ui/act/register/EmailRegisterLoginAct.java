/*
 * Email screen that first tries to log in with the entered credentials and registers when the
 * server answers 12018. Results arrive as EventBus events on the main thread. A login code of 1
 * triggers a user-exists check; a register code of 1 or an exists code of 0 opens
 * RegisterAvatarEditActivity; an exists code of -10001 saves the user and enters the main page.
 * verifyCode and otherCode come back through onActivityResult request 10 and feed the next login
 * or register call. The activity is registered with EventBus from onCreate until onDestroy.
 */
package com.cm.show.ui.act.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.AccountUtil;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmLoginEvent;
import com.cm.show.pages.login.event.CmLoginSuccessEvent;
import com.cm.show.pages.login.event.CmRegisterEvent;
import com.cm.show.pages.login.event.ShineIsUserExistsEvent;
import com.cm.show.ui.dialog.OneButtonDialog;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public final class EmailRegisterLoginAct extends ShineBaseActivity implements View.OnClickListener {
    OneButtonDialog errorDialog;
    AccountPasswordLayout accountPasswordLayout;
    RegisterBtmBtn bottomButton;
    RegisterInvalidTipView invalidTipView;
    /**
     * Taken from extra_pagefrom: 1 from startRegister, 2 from startRegisterWithEmail, and 0 when
     * the extra is absent. It is sent with every show report.
     */
    private byte pageFrom3 = 0;
    private String presetEmail;

    /**
     * Passed to loginByCm and set from a type-0 activity result. It is cleared after each
     * delivered CmLoginEvent.
     */
    private String verifyCode;
    /**
     * Passed to registerByCm and set from a type-1 activity result. It is cleared after each
     * delivered CmRegisterEvent.
     */
    private String otherCode;

    /**
     * 1 when the app is on its first launch, otherwise 2; set in onCreate before the first report.
     */
    private byte entrySource;

    /**
     * Uptime at which the login request was sent. Register results also measure from here, because
     * registerByCm does not reset it.
     */
    private long requestStartTime;

    /**
     * Always returns true; the context is used without a null check.
     */
    public static boolean startRegister(Context context) {
        Intent intent = createIntent(context, EmailRegisterLoginAct.class, (byte) 0);
        intent.putExtra("extra_pagefrom", (byte) 1);
        context.startActivity(intent);
        return true;
    }

    /**
     * Returns false and starts nothing when the context is null.
     */
    public static boolean startRegisterWithEmail(final Context context, final String email) {
        boolean startOk = false;
        if(context != null) {
            Intent intent = createIntent(context, EmailRegisterLoginAct.class, (byte) 0);
            intent.putExtra("key_register_email", email);
            intent.putExtra("extra_pagefrom", (byte) 2);
            context.startActivity(intent);
            startOk = true;
        }
        return startOk;
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        // The page-from value is set before the base onCreate2 runs.
        setPageFrom((byte) 23);

        super.onCreate2(savedInstanceState);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shine_register_login_email_layout);

        entrySource = (byte) (ShowApplication.getInstance().firstLaunch ? 1 : 2);
        // Must run before the show report and setAccount, which read pageFrom3 and presetEmail.
        readPageFromIntent();
        ShineInfocReporter.reportEmailRegisterShow((byte) 1, entrySource, pageFrom3);

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);

        titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.register_login_email_act_title));

        titleLayout.setOnComponentClicked(new EmailRegisterTitleClickListener(this));

        accountPasswordLayout = (AccountPasswordLayout) findViewById(R.id.contentLayout);

        // The password starts unmasked on this screen.
        accountPasswordLayout.setPasswordVisibility(true);

        accountPasswordLayout.setOnStatusCallback(new EmailRegisterStatusCallback(this));

        // A preset email takes priority; otherwise the account name from AccountUtil is used, and
        // setAccount ignores an empty value.
        accountPasswordLayout.setAccount(TextUtils.isEmpty(presetEmail) ? AccountUtil.getAccountName(this) : presetEmail);

        bottomButton = (RegisterBtmBtn) findViewById(R.id.btmBtn);

        bottomButton.setEnabled(false);

        bottomButton.setBtnText(getString(R.string.register_login_act_btn_bottom));

        bottomButton.setOnClickListener(this);

        TextView policyTv = (TextView) findViewById(R.id.policyTv);

        // Link spans are restyled before the movement method is set, so taps reach the replacement
        // spans.
        makeUrlsNoUnderline(policyTv);

        policyTv.setMovementMethod(SafeLinkMovementMethod.getInstance());

        invalidTipView = (RegisterInvalidTipView) findViewById(R.id.invalid_tip_view);

        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        hideSoftInput();

        super.onStop();
    }

    @Override
    public final void onDestroy() {

        if(errorDialog != null) {
            // Releases the dialog's context before the activity goes away.
            errorDialog.releaseContext();
        }

        // Paired with the register call in onCreate, so events stop once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btmBtn:
                // Report 2 is sent for every tap, whether or not the input is valid.
                ShineInfocReporter.reportEmailRegisterShow((byte) 2, entrySource, pageFrom3);
                if(accountPasswordLayout.isInputValid()) {
                    if(checkNetworkAvailable()) {

                        String account = accountPasswordLayout.getAccount();
                        String password = accountPasswordLayout.getPassword();

                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                            hideSoftInput();

                            // The button always tries a login first, and registration only follows
                            // a 12018 answer. The email is stored, the timer started and the
                            // loading dialog shown only when loginByCm returns true.
                            if (LoginService.loginByCm(this, account, password, verifyCode, 0)) {
                                ServiceConfigManager.getInstance().putString("key_user_email", account);

                                requestStartTime = SystemClock.uptimeMillis();

                                ShineInfocReporter.reportEmailRegisterClick(1, 0, "");

                                showLoadingDialog(R.string.photostrim_tag_str_loading);
                            }
                        } else {
                            // Empty fields after validation are reported the same way as invalid
                            // input, as click type 6 with "12000".
                            ShineInfocReporter.reportEmailRegisterClick(6, 0, "12000");
                        }
                    }
                } else {
                    ShineInfocReporter.reportEmailRegisterClick(6, 0, "12000");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final boolean readPageFromIntent() {
        boolean readOk = false;
        if(super.readPageFromIntent()) {
            Intent intent = getIntent();
            presetEmail = intent.getStringExtra("key_register_email");
            // Defaults to 0 when the extra is missing.
            pageFrom3 = intent.getByteExtra("extra_pagefrom", (byte)0);
            readOk = true;
        }
        return readOk;
    }

    public final void onEventMainThread(CmRegisterEvent event) {
        // The loading dialog is dismissed before the null and finishing checks, so it closes on
        // every delivery.
        dismissLoadingDialog();

        if(event != null) {

            if(isFinishing()) {
                return;
            }

            long requestInterval = SystemClock.uptimeMillis() - requestStartTime;

            int code = event.code;
            // Success opens the avatar step. A 12006 failure is reported twice, first as type 5
            // and then as the general failure type 3.
            if(1 == code) {
                ShineInfocReporter.reportEmailRegisterClick(2, requestInterval, String.valueOf(code));

                RegisterAvatarEditActivity.start(this, (byte) 2);
            } else {
                if(12006 == code) {
                    ShineInfocReporter.reportEmailRegisterClick(5, requestInterval, String.valueOf(code));
                }

                ShineInfocReporter.reportEmailRegisterClick(3, requestInterval, String.valueOf(code));

                int tipRes = LoginDataHelper.getInstance().getErrorTipRes(0, code);
                // Generic-failure and no-network tips are both replaced by the register
                // network-error message.
                if (R.string.operate_failed == tipRes || R.string.market_no_net_content == tipRes) {
                    invalidTipView.showMessage(getString(R.string.register_network_error_tip));
                } else {
                    invalidTipView.showMessage(tipRes);
                }
            }

            otherCode = null;
        }
    }

    public final void onEventMainThread(CmLoginEvent event) {
        dismissLoadingDialog();

        if(event != null) {

            if(isFinishing()) {
                return;
            }

            long requestInterval = SystemClock.uptimeMillis() - requestStartTime;

            int code = event.code;
            // A successful login is followed by a user-exists check, whose answer arrives as
            // ShineIsUserExistsEvent; the loading dialog is shown again for it.
            if(1 == code) {
                LoginService.checkUserExists(this);

                ShineInfocReporter.reportEmailRegisterClick(4, requestInterval, String.valueOf(code));

                showLoadingDialog(R.string.photostrim_tag_str_loading);
            } else {
                if (12018 == code) {
                    // Input and network are checked again before the register call, which reuses
                    // the same credentials together with otherCode.
                    if (accountPasswordLayout.isInputValid() && checkNetworkAvailable()) {
                        String account = accountPasswordLayout.getAccount();
                        String password = accountPasswordLayout.getPassword();

                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
                            hideSoftInput();

                            if (LoginService.registerByCm(this, account, password, otherCode)) {
                                showLoadingDialog(R.string.photostrim_tag_str_loading);
                            }
                        }
                    }
                } else if(12004 == code) {
                    // The dialog is built once and then reused on later 12004 answers.
                    if(errorDialog == null) {
                        errorDialog = new OneButtonDialog(this, R.string.tip_login, R.string.btn_go_to_login);
                        errorDialog.setListener(new EmailRegisterDialogListener(this));
                    }
                    errorDialog.show();
                } else {
                    int tipRes = LoginDataHelper.getInstance().getErrorTipRes(0, code);
                    if (R.string.operate_failed == tipRes || R.string.market_no_net_content == tipRes) {
                        invalidTipView.showMessage(getString(R.string.register_network_error_tip));
                    } else {
                        invalidTipView.showMessage(tipRes);
                    }
                }
            }

            verifyCode = null;
        }
    }

    public final void onEventMainThread(ShineIsUserExistsEvent event) {
        dismissLoadingDialog();

        if(event != null) {

            if(isFinishing()) {
                return;
            }

            int code = event.code;
            // Code 0 leads to the avatar step. Code -10001 saves event.data as the login user,
            // opens the main page, finishes this screen and posts CmLoginSuccessEvent to other
            // subscribers.
            if (code == 0) {
                RegisterAvatarEditActivity.start(this, (byte) 2);

            } else {
                if (-10001 == code) {
                    LoginDataHelper.getInstance().saveLoginUserInfo(event.data);

                    LoginDataHelper.getInstance().enterMainPage(this, false);
                    finishWithAnimation();

                    EventBus.getDefault().post(new CmLoginSuccessEvent());
                } else {
                    int tipRes = LoginDataHelper.getInstance().getErrorTipRes(0, code);
                    if (R.string.operate_failed == tipRes || R.string.market_no_net_content == tipRes) {
                        invalidTipView.showMessage(getString(R.string.register_network_error_tip));
                    } else {
                        invalidTipView.showMessage(tipRes);
                    }
                }
            }
        }
    }

    /**
     * A login success posted anywhere closes this screen unless it is already finishing.
     */
    public final void onEventMainThread(final CmLoginSuccessEvent event) {
        if(event != null) {

            if(isFinishing()) {
                return;
            }

            finishWithAnimation();
        }
    }

    /**
     * Copies the view's text and replaces every URLSpan with a non-underlined span over the same
     * range, adding black and bold spans there. On repeat calls the replacement spans are URLSpans
     * as well, so they are found and replaced again.
     */
    void makeUrlsNoUnderline(TextView tv) {
        if (tv != null) {
            SpannableString text = new SpannableString(tv.getText());
            URLSpan[] urlSpans = text.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan urlSpan : urlSpans) {
                final int start = text.getSpanStart(urlSpan);
                final int end = text.getSpanEnd(urlSpan);
                text.removeSpan(urlSpan);
                text.setSpan(new EmailRegisterLoginAct$URLSpanNoUnderline(this, urlSpan.getURL()), start, end, 0);
                text.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new StyleSpan(Typeface.BOLD), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(text);
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10:
                if (resultCode == RESULT_OK) {
                    // type 0 carries the login code, type 1 the register code
                    int type = data.getIntExtra("extra_type", 0);
                    if (type == 0) {
                        verifyCode = data.getStringExtra("extra_code");
                    } else if (type == 1) {
                        otherCode = data.getStringExtra("extra_code");
                    }
                }
                break;
            default:
                // Request codes other than 10 go to the base activity.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        // Back presses are reported as show type 3 before the base handling.
        ShineInfocReporter.reportEmailRegisterShow((byte) 3, entrySource, pageFrom3);

        super.onBackPressed();
    }
}
