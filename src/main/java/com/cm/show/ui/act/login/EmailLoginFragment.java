/*
 * Shows the email login page, which has an account/password layout and a login button. The account
 * is prefilled from a value the host activity may set, else the saved user email, else the device
 * account name. A tap on login checks the input and the network, then hands the credentials to
 * LoginActivity.loginWithAccount in mode 0 and reports stats. The forgot-password link opens the
 * reset screen with the account currently typed.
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
import com.cm.show.pages.login.AccountUtil;
import com.cm.show.ui.act.register.AccountPasswordLayout;
import com.cm.show.ui.act.register.RegisterBtmBtn;
import com.cm.show.ui.act.register.ShineResetPasswordAct;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter.shine_email_login_click;
import com.cmcm.shine.R;

public class EmailLoginFragment extends LoginBaseFragment implements View.OnClickListener {
    /**
     * LoginActivity may set account and password before this fragment's view exists; onCreateView
     * copies them into the layout.
     */
    RegisterBtmBtn loginButton;
    AccountPasswordLayout accountLayout;
    String account;
    String password;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_email_login, container, false);
        loginButton = (RegisterBtmBtn) rootView.findViewById(R.id.btmBtn);
        loginButton.setEnabled(false);
        loginButton.setBtnText(getString(R.string.login_btn));
        loginButton.setOnClickListener(this);
        accountLayout = (AccountPasswordLayout) rootView.findViewById(R.id.contentLayout);
        accountLayout.setPasswordVisibility(false);
        // Status changes from the layout go to EmailLoginStatusCallback, which holds a reference
        // to this fragment.
        accountLayout.setOnStatusCallback(new EmailLoginStatusCallback(this));
        // Prefill order is a value already set on the fragment, then the saved user email, then
        // the device account name; whichever is chosen is stored back into the account field.
        if (TextUtils.isEmpty(account)) {
            account = ServiceConfigManager.getInstance().getUserEmail();
            if (TextUtils.isEmpty(account)) {
                account = AccountUtil.getAccountName(getActivity());
            }
            accountLayout.setAccount(account);
        } else {
            accountLayout.setAccount(account);
        }
        accountLayout.setPassword(password);

        rootView.findViewById(R.id.forgetTv).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btmBtn:
                // Input must be valid and the network available; when offline,
                // checkNetworkWithToast shows a toast and the tap stops here.
                if (accountLayout.isInputValid() && checkNetworkWithToast()) {
                    // login
                    String email = accountLayout.getAccount();
                    String password = accountLayout.getPassword();
                    // Both values are read again from the layout and must be non-empty before
                    // anything is sent.
                    if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                        hideKeyboard();
                        Activity activity = getActivity();
                        // Only a live LoginActivity host can run the login; with any other host
                        // the tap does nothing more.
                        if (null != activity && !activity.isFinishing()
                                && activity instanceof LoginActivity) {
                            LoginActivity loginActivity = (LoginActivity) activity;
                            loginActivity.emailAccount = email;
                            loginActivity.emailPassword = password;
                            // Mode 0 marks this as an email login for the activity's result
                            // handlers. The email is saved and the click reported only when the
                            // request was actually dispatched, but login stats with act 2 are
                            // reported either way.
                            if (loginActivity.loginWithAccount(email, password, 0)) {
                                ServiceConfigManager.getInstance().putString("key_user_email", loginActivity.emailAccount);
                                ShineInfocReporter.reportEmailLoginClick(1, shine_email_login_click
                                        .fromPageFrom(loginActivity.pageFrom), (short) 0);
                            }
                            loginActivity.reportLoginStats((byte) 2);
                        }
                    }
                }
                break;
            case R.id.forgetTv:
                // The click is reported first, then act 4 stats only while the activity is alive;
                // the reset screen receives the account currently typed.
                ShineInfocReporter.reportForgetPasswordClick();
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    ((LoginActivity) activity).reportLoginStats((byte) 4);
                }
                hideKeyboard();
                ShineResetPasswordAct.start(activity, accountLayout.getAccount());
                break;
            default:
                break;
        }
    }
}
