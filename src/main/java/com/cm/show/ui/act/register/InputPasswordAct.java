/*
 * Screen where a phone user sets a new password. startInputPassword passes the country code and
 * account, the account row of PhoneAccountPasswordLayout is hidden so only the password is typed,
 * and the next button sends it with the saved login sid. The CmSetPwdEvent result returns the
 * password to the caller with RESULT_OK on code 1, and shows a toast for other codes. EventBus
 * delivery is active only between onResume and onPause.
 */
package com.cm.show.ui.act.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmSetPwdEvent;
import com.cm.show.pages.login.utils.LoginSourceInfoC;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public final class InputPasswordAct extends ShineBaseActivity implements View.OnClickListener {
    private String countryCode;
    private String account;

    private PhoneAccountPasswordLayout passwordLayout;
    private TextView descTv;
    RegisterBtmBtn bottomButton;
    TextView errorTv;

    public static void startInputPassword(Activity activity, String countryCode, String account) {
        Intent intent = new Intent(activity, InputPasswordAct.class);
        intent.putExtra("extra_country_code", countryCode);
        intent.putExtra("extra_account", account);
        // The caller gets its result for request code 2307, with the new password in
        // extra_password on success.
        activity.startActivityForResult(intent, 2307);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shine_reset_phone_password_act_layout);

        // Fills countryCode and account, which the description and the layout setup below depend
        // on.
        readPageFromIntent();

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);

        titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.reset_password_act_title));

        titleLayout.setOnComponentClicked(new InputPasswordTitleClickListener(this));

        descTv = (TextView) findViewById(R.id.descTv);

        descTv.setText(getString(R.string.reset_phone_password_tip, account));

        passwordLayout = (PhoneAccountPasswordLayout) findViewById(R.id.contentLayout);

        // Hiding the account row leaves only the password to be entered and validated.
        passwordLayout.setAccountLayoutVisibility(View.GONE);

        passwordLayout.setOnStatusCallback(new InputPasswordStatusCallback(this));

        bottomButton = (RegisterBtmBtn) findViewById(R.id.btmBtn);

        bottomButton.setEnabled(false);

        bottomButton.setBtnText(getString(R.string.next_uppercase));

        bottomButton.setOnClickListener(this);

        errorTv = (TextView) findViewById(R.id.errorTv);

        passwordLayout.setCountryCode(countryCode);

        passwordLayout.setAccount(account);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registration is limited to the resumed period, so a result that arrives while paused is
        // not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onStop() {
        hideSoftInput();

        super.onStop();
    }

    @Override
    public final boolean readPageFromIntent() {
        boolean readOk;
        if(!super.readPageFromIntent()) {
            readOk = false;
        } else {
            Intent intent = getIntent();
            countryCode = intent.getStringExtra("extra_country_code");
            account = intent.getStringExtra("extra_account");
            readOk = true;
        }
        return readOk;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btmBtn:
                // Report 1 is sent on every tap, before any validation.
                LoginSourceInfoC.report(1);

                if (passwordLayout.isInputValid()) {
                    if(checkNetworkAvailable()) {

                        String password = passwordLayout.getPassword();

                        // Both intent values must be non-empty, or the tap does nothing beyond the
                        // report.
                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(countryCode)) {
                            hideSoftInput();

                            LoginDataHelper.LoginInfo loginInfo = LoginDataHelper.getInstance().getLoginInfo();
                            // Without stored login info or a non-empty sid, no request is sent and
                            // no loading dialog appears.
                            if (loginInfo != null) {
                                String token = loginInfo.sid;
                                if (!TextUtils.isEmpty(token)) {
                                    // The account is sent as the country code followed by the
                                    // account, e.g. "44" and "7700900" give "447700900".
                                    LoginService.setPassword(this, token, countryCode + account, password);

                                    showLoadingDialog(R.string.photostrim_tag_str_loading);
                                }
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    public final void onEventMainThread(final CmSetPwdEvent event) {

        dismissLoadingDialog();

        if(event != null) {

            if(isFinishing()) {
                return;
            }

            int code = event.code;
            if (1 == code) {
                Intent intent = new Intent();
                // The password is read from the layout before finish, so the caller receives
                // exactly what was submitted.
                intent.putExtra("extra_password", passwordLayout.getPassword());
                setResult(RESULT_OK, intent);
                finish();

                LoginSourceInfoC.report(2);
            } else {
                // Any code other than 1 is reported as 3, and RegisterUtil shows a toast for that
                // code.
                LoginSourceInfoC.report(3);

                RegisterUtil.showToast(code);
            }
        }
    }

    @Override
    public final void finish() {
        super.finish();
    }
}
