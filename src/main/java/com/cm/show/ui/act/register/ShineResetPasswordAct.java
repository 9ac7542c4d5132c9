/*
 * Screen that requests a password reset for an account. start passes the account as an extra;
 * onCreate reads it, hides the password part of the shared layout, disables the bottom button and
 * registers with EventBus. A button tap with valid input and a working network calls
 * LoginService.resetPassword and shows a loading dialog. The CmResetPasswordEvent handler closes
 * the dialog, then either toasts success and finishes or toasts a mapped error message.
 */
package com.cm.show.ui.act.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmResetPasswordEvent;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

/**
 * 重设密码页
 */
public final class ShineResetPasswordAct extends ShineBaseActivity implements View.OnClickListener {
	/** 密码设置布局 */
	private AccountPasswordLayout accountLayout;
	/** 底部按钮 */
	RegisterBtmBtn                bottomButton;
	/** 内容错误提示 */
	TextView                      errorText;
	/** 账号 */
	private String                account;

	/**
	 * 跳转至重新设置密码页
	 */
	public static boolean start(Context context, String account) {
		// start returns true unconditionally once the activity has been launched.
		Intent intent = ShineBaseActivity.createIntent(context, ShineResetPasswordAct.class, (byte) 0);
		intent.putExtra("extra_account", account);
		context.startActivity(intent);
		return true;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shine_reset_password_act_layout);

		// Must run before setAccount below, because it fills the account field from the intent.
		readPageFromIntent();

		// 初始化标题
		ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
		titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.reset_password_act_title));
		titleLayout.setOnComponentClicked(new ResetPasswordTitleClickListener(this));

		// 内容
		accountLayout = (AccountPasswordLayout) findViewById(R.id.contentLayout);
		accountLayout.setPasswordLayoutVisibility(View.GONE);
		accountLayout.setOnStatusCallback(new ResetPasswordStatusCallback(this));

		// 底部按钮
		bottomButton = (RegisterBtmBtn) findViewById(R.id.btmBtn);
		bottomButton.setEnabled(false);
		bottomButton.setBtnText(getString(R.string.reset_password_act_btn_bottom));
		bottomButton.setOnClickListener(this);

		// 错误提示
		errorText = (TextView) findViewById(R.id.errorTv);

		// 设置账号信息
		accountLayout.setAccount(account);

		// 注册EventBus
		EventBus.getDefault().register(this);
	}

	@Override
	public final void onStop() {
		hideSoftInput();
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		// Unregistering here, to match the registration in onCreate, means events still arrive
		// while the screen is stopped.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public final boolean readPageFromIntent() {
		if (!super.readPageFromIntent()) {
			return false;
		}

		Intent intent = getIntent();
		account = intent.getStringExtra("extra_account");
		return true;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btmBtn:
				if (accountLayout.isInputValid() && checkNetworkAvailable()) {
					String newAccount = accountLayout.getAccount();
					// An empty account sends nothing and shows no dialog.
					if (!TextUtils.isEmpty(newAccount)) {
						hideSoftInput();
						LoginService.resetPassword(this, newAccount);
						showLoadingDialog(R.string.photostrim_tag_str_loading);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 重置密码事件，{@link LoginService#resetPassword}
	 */
	public final void onEventMainThread(CmResetPasswordEvent event) {
		dismissLoadingDialog();
		// The dialog is dismissed before the null and finishing check, so it is closed in every
		// case.
		if (event == null || isFinishing()) {
			return;
		}

		if (1 == event.result) {
			showToast(R.string.reset_password_act_tips_success);
			finishWithAnimation();
		} else {
			LoginDataHelper.init();
			// The result code maps to a message resource; e.g. result 7 mapped to operate_failed
			// toasts that text followed by " code:7", while other messages show without the code.
			int resMsgId = LoginDataHelper.getInstance().getErrorTipRes(0, event.result);
			if (R.string.operate_failed == resMsgId || R.string.market_no_net_content == resMsgId) {
				showToast(getString(resMsgId) + " code:" + event.result);
			} else {
				showToast(getString(resMsgId));
			}
		}
	}
}
