/*
 * Verifies the account email by sending a code and checking what the user types. onCreate
 * registers on EventBus before calling sendVerifyCode, so the CmSendEmailEvent reply can be
 * received. The submit button sends a six-character code through LoginService.activateEmail, and
 * the CmActivateEmailEvent reply either closes the screen or shows an error in errorText. Both
 * requests show a loading dialog that the matching handler dismisses. Both send to verifyTarget,
 * which can differ from the email shown on screen.
 */
package com.cm.show.ui.act.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmActivateEmailEvent;
import com.cm.show.pages.login.event.CmSendEmailEvent;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.login.utils.TimerTextViewUtil;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

public final class ShineAccountVerifyAct extends ShineBaseActivity implements
        View.OnClickListener {

    /**
     * 邮箱提示信息 
     */
    private TextView accountText;
    /**
     * 错误提示信息 
     */
    private TextView errorText;
    /**
     * 验证码输入 
     */
    EditText codeEdit;
    /** 
     * 底部按钮 
     */
    RegisterBtmBtn submitButton;
    /** 
     * 重发验证码计时区 
     */
    TimerTextViewUtil resendTimer;
    /** 
     * 邮箱 
     */
    private String email;
    /** 
     * 验证邮箱填写 
     */
    private String verifyTarget;

    /**
     * Opens the screen through ShineBaseActivity.createIntent; the return value is always true.
     */
    public static boolean start(Context context) {
        Intent intent = ShineBaseActivity.createIntent(context, ShineAccountVerifyAct.class, (byte) 0);
        context.startActivity(intent);
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shine_account_verify_act_layout);

        ShineInfocReporter.reportVerifyEmailShow();

        this.email = ShineLoginUserInfo.getEmail();
        this.verifyTarget = ServiceConfigManager.getInstance().getUserEmail();
        // The configured user email takes priority; the login email is used only when that is
        // empty, yet the header below always shows the login email.
        this.verifyTarget = (TextUtils.isEmpty(this.verifyTarget)) ? this.email : this.verifyTarget;

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText()
                   .setTitleText(getString(R.string.emailVerificationTitle));
        titleLayout.setOnComponentClicked(new AccountVerifyTitleClickListener(this));

        errorText = (TextView) findViewById(R.id.errorTv);
        accountText = (TextView) findViewById(R.id.titleDescAccountTv);
        accountText.setText(email);

        codeEdit = (EditText) findViewById(R.id.verifyCodeEt);
        codeEdit.requestFocus();
        // Focus and the keyboard go to the code field at once.
        showSoftInput2(codeEdit);
        codeEdit.addTextChangedListener(new AccountVerifyInputWatcher(this));

        submitButton = (RegisterBtmBtn) findViewById(R.id.btmBtn);
        submitButton.setBtnText(getString(R.string.emailVerificationBtn));
        submitButton.setOnClickListener(this);
        // Starts disabled, and onClick ignores taps while it stays disabled.
        submitButton.setEnabled(false);

        resendTimer = (TimerTextViewUtil) findViewById(R.id.timerTv);
        resendTimer.findViewById(R.id.resendCodeTV).setOnClickListener(
                new AccountVerifyResendClickListener(this));

        EventBus.getDefault().register(this);
        // Sent after EventBus registration so the send result is not missed.
        sendVerifyCode();
    }

    @Override
    public final void onStop() {
        hideSoftInput();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onClick(View v) {
        boolean hideSoftInput = false;

        switch (v.getId()) {
            case R.id.btmBtn:
                if (submitButton.isEnabled()) {
                    Editable e = codeEdit.getText();
                    String code = (e != null ? e.toString() : null);
                    boolean valid = true;
                    // No network stops the request without any error tip from this method.
                    if (!checkNetworkAvailable()) {
                        valid = false;
                    } else if (TextUtils.isEmpty(code) || code.length() != 6) {
                        showErrorTip(R.string.error_verify_code, 0);
                        valid = false;
                    }

                    if (valid) {
                        hideSoftInput = true;
                        // Passing 0 hides any earlier error before the new request.
                        showErrorTip(0, 0);
                        showLoadingDialog(R.string.photostrim_tag_str_loading);
                        LoginService.activateEmail(this, code, verifyTarget);
                    }
                    // Hiding the keyboard and the type 1 report happen only when a request was
                    // actually sent.
                    if (hideSoftInput) {
                        hideSoftInput();
                        ShineInfocReporter.reportVerifyEmailVerifyClick((byte) 1);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码结果
     *
     */
    public final void onEventMainThread(CmSendEmailEvent event) {
        dismissLoadingDialog();
        if (event != null) {
            int code = event.code;
            // Code 1 means success for both email events handled here.
            if (1 == code) {
                String text = getString(R.string.send_email_success);
                showToast(text);
            } else {
                int noticeMsgId = LoginDataHelper.getInstance()
                                                 .getErrorTipRes(0, code);
                // Generic failures get the raw code appended, e.g. " code:-3"; other mapped
                // messages are shown alone.
                if (R.string.operate_failed == noticeMsgId
                        || R.string.market_no_net_content == noticeMsgId) {
                    showToast(getString(noticeMsgId) + " code:" + code);
                } else {
                    showToast(getString(noticeMsgId));
                }
            }
        }
    }

    /**
     * 激活结果
     *
     */
    public final void onEventMainThread(CmActivateEmailEvent event) {
        dismissLoadingDialog();
        if (event != null) {
            int code = event.code;
            // On success, a type 2 report is sent, a toast shown and the screen closed; on failure
            // the screen stays open with the mapped error.
            if (1 == code) {
                ShineInfocReporter.reportVerifyEmailVerifyClick((byte) 2);
                String email = getString(R.string.verify_email_success);
                showToast(email);
                finishWithAnimation();
            } else {
                int noticeMsgId = LoginDataHelper.getInstance()
                                                 .getErrorTipRes(0, code);
                showErrorTip(noticeMsgId, code);
            }
        }
    }

    final void sendVerifyCode() {
        showLoadingDialog(R.string.photostrim_tag_str_loading);
        LoginService.sendActivationEmail(this, verifyTarget);
    }

    /** 
     * 显示错误提示 
     * @param resId 错误提示信息
     * @param serverCode 服务端返回码
     */
    final void showErrorTip(int resId, int serverCode) {
        // Passing 0 hides the tip as INVISIBLE, so the layout keeps its space.
        if (resId == 0) {
            ShineUIHelper.setVisibility(errorText, View.INVISIBLE);
        } else {
            ShineUIHelper.setVisibility(errorText, View.VISIBLE);
            // Only the generic messages show the server code, and only when it is nonzero; e.g.
            // operate_failed with code 5 shows that text plus " code:5".
            if (R.string.operate_failed == resId || R.string.market_no_net_content == resId) {
                if (serverCode != 0) {
                    errorText.setText(getString(resId) + " code:" + serverCode);
                } else {
                    errorText.setText(getString(resId));
                }
            } else {
                errorText.setText(getString(resId));
            }
        }
    }

}
