/*
 * Phone-number login page hosted by LoginActivity. onCreateView builds the form and wires two
 * callbacks: PhoneLoginStatusCallback enables submit, and CountryCodeClickListener picks a
 * country. It pre-fills the form from values given through the setters or, failing those, from the
 * SIM. Submitting copies the form into LoginActivity's fields and calls loginWithAccount with mode
 * 12. The forgot-password link opens InputPhoneNumberAct with the current country code and number.
 */
package com.cm.show.ui.act.login;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.ui.act.register.InputPhoneNumberAct;
import com.cm.show.ui.act.register.PhoneAccountPasswordLayout;
import com.cm.show.ui.act.register.RegisterBtmBtn;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.util.SimUtils;
import com.cmcm.shine.R;

public class PhoneLoginFragment extends LoginBaseFragment implements
        View.OnClickListener {

    private View rootView;
    RegisterBtmBtn submitButton;
    PhoneAccountPasswordLayout accountLayout;
    /**
     * Values given through the setters are kept here so onCreateView can restore them into a newly
     * built layout.
     */
    private String countryCode;
    private String account;
    private String password;
    private String simCountryCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone_login, container, false);
        Activity activity = this.getActivity();
        submitButton = (RegisterBtmBtn) rootView.findViewById(R.id.btmBtn);
        // The button starts disabled. PhoneLoginStatusCallback enables it once the layout reports
        // the form valid.
        submitButton.setEnabled(false);
        submitButton.setBtnText(getString(R.string.login_btn));
        submitButton.setOnClickListener(this);
        accountLayout = (PhoneAccountPasswordLayout) rootView.findViewById(R.id.contentLayout);
        accountLayout.setPasswordVisibility(false);
        accountLayout.setOnStatusCallback(new PhoneLoginStatusCallback(this, activity));
        accountLayout.setOnClickCountryCodeListener(
                new CountryCodeClickListener(this, activity));

        // A country code given through setCountryCode wins; the SIM dial code is used only when
        // none was given.
        simCountryCode = SimUtils.getDialCode();
        accountLayout.setCountryCode(
                TextUtils.isEmpty(countryCode) ? simCountryCode : countryCode);
        // SimUtils.getPhoneNumber is given the activity, so the number is pre-filled only while a
        // live activity exists.
        if (activity != null && !activity.isFinishing()) {
            accountLayout.setAccount(TextUtils.isEmpty(account) ? SimUtils.getPhoneNumber(activity) : account);
        }
        accountLayout.setPassword(password);

        rootView.findViewById(R.id.forgetTv).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btmBtn:
                // Both checks must pass. Because of short-circuiting, the network check runs only
                // after the layout says the input is valid.
                if (accountLayout.isInputValid() && checkNetworkWithToast()) {
                    String countryCode = accountLayout.getCountryCode();
                    String account = accountLayout.getAccount();
                    String password = accountLayout.getPassword();

                    // If any of the three fields is empty, nothing happens: no login, no tip and
                    // no stats report.
                    if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
                            && !TextUtils.isEmpty(countryCode)) {
                        hideKeyboard();
                        Activity activity = this.getActivity();
                        if (activity != null && !activity.isFinishing() && activity instanceof LoginActivity) {
                            LoginActivity login = (LoginActivity) activity;
                            // These are stored on the activity because VerifyCodeSpan and
                            // LoginExitDialogListener later read the same country code and number.
                            login.intentCountryCode = countryCode;
                            login.phoneAccount = account;
                            login.phonePassword = password;
                            // The account sent is the country code followed by the number, for
                            // example "1" and "5550100" give "15550100". Mode 12 is one of the
                            // modes LoginExitDialogListener treats as phone login.
                            if (login.loginWithAccount(countryCode.concat(account), password,
                                    12)) {
                                // The number and country code are saved to config only when
                                // loginWithAccount returns true. The stats report below runs in
                                // either case.
                                ServiceConfigManager.getInstance().putString(
                                        "key_user_phone_num", account);
                                ServiceConfigManager.getInstance().putString(
                                        "key_user_country_code", countryCode);
                            }
                            login.reportLoginStats((byte) 2);
                        }
                    }
                }
                break;
            case R.id.forgetTv:
                ShineInfocReporter.reportForgetPasswordClick();
                Activity activity = getActivity();
                // The forgot-password path sets loginState 3 and reports stats code 4; submit
                // reports code 2.
                if (activity != null && !activity.isFinishing()) {
                    ((LoginActivity) activity).loginState = 3;
                    ((LoginActivity) activity).reportLoginStats((byte) 4);
                }
                hideKeyboard();
                // The current form contents are passed, even if empty, so the reset screen starts
                // with the number the user typed.
                InputPhoneNumberAct.start(activity, accountLayout.getCountryCode(), accountLayout.getAccount());
                break;
        }
    }

    /**
     * Each setter stores the value for a later onCreateView and also pushes it into the layout if
     * one already exists. This lets the setters work whether they are called before or after the
     * view is created.
     */
    public final void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        if (accountLayout != null) {
            accountLayout.setCountryCode(countryCode);
        }
    }

    public final void setAccount(String account) {
        this.account = account;
        if (accountLayout != null) {
            accountLayout.setAccount(account);
        }
    }

    public final void setPassword(String password) {
        this.password = password;
        if (accountLayout != null) {
            accountLayout.setPassword(password);
        }
    }
}
