/*
 * Screen for entering an SMS code for a country code and phone number, in one of three modes.
 * onCreate starts the resend countdown and asks for a first code: mode 1 through
 * requestRegisterVerifyCode, modes 2 and 3 through sendSms. The bottom button then verifies the
 * code in mode 1 or logs in with it in modes 2 and 3. Event handlers are registered only between
 * onResume and onPause, and each step reports a click, success or failure status. Success returns
 * RESULT_OK with the mode, except a mode 3 login, which opens the password input screen.
 */
package com.cm.show.ui.act.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmLoginEvent;
import com.cm.show.pages.login.event.CmSendSmsEvent;
import com.cm.show.pages.login.event.ShineGetRegisterVerifyCodeEvent;
import com.cm.show.pages.login.event.ShineRegisterVerifyEvent;
import com.cm.show.pages.login.utils.LoginSourceInfoC;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.util.Timer;

/**
 * 验证验证码页
 */
public final class VerifyIdentifyingCodeAct extends ShineBaseActivity implements View.OnClickListener {
	/** 左侧图标 */
	ImageView         leftImage;
	/** 验证码输入框 */
	private TextView  verificationText;
	/** 重发验证码 */
	TextView          resentText;
	/** 底部按钮 */
	RegisterBtmBtn    bottomButton;
	/** 内容错误提示 */
	private TextView  errorText;
	/** 重发回调定时器 */
	private Timer     countdownTimer;
	/**
	 * Shared with the countdown task; stopCountdown resets it to 0.
	 */
	int               countdownSeconds;
	/** 上个页面传递的国家码 */
	private String    countryCode;
	/** 上个页面传递的手机号码 */
	private String    account;
	/** 上个页面传递的模式 */
	private int       mode;
	/** 已重发验证码次数 */
	private int       resendCount;
	/** 页面启动时间 */
	private long      startTime;
	/** onActivityResult 返回的验证码 */
	private String    verifyCode;

	/**
	 * Launches for a result under requestCode; the mode extra selects verification (1) or code
	 * login (2, 3), and it defaults to 1 when read back.
	 */
	public static void start(Activity activity, String countryCode, String account, int mode, int requestCode) {
		Intent intent = new Intent(activity, VerifyIdentifyingCodeAct.class);
		intent.putExtra("extra_country_code", countryCode);
		intent.putExtra("extra_account", account);
		intent.putExtra("extra_mode", mode);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shine_verify_identifying_code_act_layout);

		readPageFromIntent();

		// 初始化标题
		ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
		titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.verify_identifying_code_act_title));
		titleLayout.setOnComponentClicked(new VerifyCodeTitleClickListener(this));

		// 内容
		leftImage = (ImageView) findViewById(R.id.leftIv);
		verificationText = (TextView) findViewById(R.id.verificationTv);
		verificationText.addTextChangedListener(new VerifyCodeTextWatcher(this));
		resentText = (TextView) findViewById(R.id.resentTv);
		resentText.setOnClickListener(this);
		// Must follow the resentText lookup, because startCountdown disables that view.
		startCountdown();

		// 底部按钮
		bottomButton = (RegisterBtmBtn) findViewById(R.id.btmBtn);
		bottomButton.setEnabled(false);
		bottomButton.setBtnText(getString(R.string.next_uppercase));
		bottomButton.setOnClickListener(this);

		// 错误提示
		errorText = (TextView) findViewById(R.id.errorTv);

		// 首次请求验证码
		requestVerifyCode();
	}

	@Override
	public final void onResume() {
		// Registering here and unregistering in onPause keeps events away while the screen is
		// paused; startTime is reset on every resume, so reported durations count from the latest
		// resume.
		super.onResume();
		// 注册EventBus
		EventBus.getDefault().register(this);
		// 记录开始时间
		startTime = SystemClock.elapsedRealtime();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// 反注册EventBus
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final void onStop() {
		hideSoftInput();
		super.onStop();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		stopCountdown();
	}

	@Override
	public final boolean readPageFromIntent() {
		if (!super.readPageFromIntent()) {
			return false;
		}

		Intent intent = getIntent();
		countryCode = intent.getStringExtra("extra_country_code");
		account = intent.getStringExtra("extra_account");
		// A missing mode defaults to 1, the verification flow.
		mode = intent.getIntExtra("extra_mode", 1);
		return true;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btmBtn:// 下一步
				// The click is reported before any checks, so it counts even when no request is
				// sent.
				reportLoginStep(1);
				if (checkNetworkAvailable() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(countryCode)) {
					String verificationCode = verificationText.getText().toString();
					if (!TextUtils.isEmpty(verificationCode)) {
						switch (mode) {
							case 1:// 校验验证码
								hideSoftInput();
								// The service receives the country code and number joined into one
								// string, e.g. "86" + "1380000" gives "861380000".
								LoginService.verifyPhoneCode(this, countryCode + account, verificationCode);
								showLoadingDialog(R.string.photostrim_tag_str_loading);
								break;
							case 2:// 2、3 均通过验证码登录
							case 3:
								if (checkNetworkAvailable() && !TextUtils.isEmpty(verificationCode) && !TextUtils.isEmpty(countryCode)
										&& !TextUtils.isEmpty(account)) {
									hideSoftInput();
									// verifyCode is the extra code returned by request 10, or null
									// if there is none; the dialog shows only when the service
									// reports that a request went out.
									boolean request = LoginService.loginWithIdentifyingCode(this, countryCode + account, verificationCode, verifyCode);
									if (request) {
										showLoadingDialog(R.string.photostrim_tag_str_loading);
									}
								}
								break;
							default:
								break;
						}
					}
				}
				break;
			case R.id.resentTv:// 重新发送验证码
				// resendCount only grows; the report caps it at 2.
				resendCount++;
				startCountdown();
				// 重新发送验证码
				requestVerifyCode();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取验证码事件，{@link LoginService#requestRegisterVerifyCode}
	 */
	public final void onEventMainThread(ShineGetRegisterVerifyCodeEvent event) {
		dismissLoadingDialog();
		if (event == null || isFinishing()) {
			return;
		}

		// Code 0 means the code was sent; only a failure shows a toast and is reported.
		if (0 != event.code) {
			// 验证码发送失败
			showToast(getString(R.string.failed_to_get_verification_code));
			reportLoginStep(3);
		}
	}

	/**
	 * 验证验证码事件，{@link LoginService#checkVerifyCode}
	 */
	public final void onEventMainThread(ShineRegisterVerifyEvent event) {
		dismissLoadingDialog();
		if (event == null || isFinishing()) {
			return;
		}

		// Code 0 means the code was accepted; the page closes with the mode only if the field
		// still holds text.
		if (0 == event.code) {
			String verificationNumber = verificationText.getText().toString();
			if (!TextUtils.isEmpty(verificationNumber)) {
				// 验证验证码成功，跳转
				Intent data = new Intent();
				data.putExtra("extra_mode", mode);
				setResult(RESULT_OK, data);
				// Reported after finish(); finish only schedules the close, so the report still
				// runs.
				finish();
				reportLoginStep(2);
			}
		} else {
			// 验证验证码失败
			showToast(getString(R.string.verify_identifying_code_error));
			reportLoginStep(3);
		}
	}

	/**
	 * 发送短信事件，{@link LoginService#sendSms}
	 */
	public final void onEventMainThread(CmSendSmsEvent event) {
		dismissLoadingDialog();
		if (event == null || isFinishing()) {
			return;
		}

		// Unlike the register events, the SMS and login events treat 1 as success.
		if (1 != event.code) {
			RegisterUtil.showToast(event.code);
			reportLoginStep(3);
		}
	}

	/**
	 * 登录事件，{@link LoginService#loginWithIdentifyingCode}
	 */
	public final void onEventMainThread(CmLoginEvent event) {
		dismissLoadingDialog();
		if (event == null || isFinishing()) {
			return;
		}

		if (1 == event.code) {
			switch (mode) {
				case 2:
					Intent data = new Intent();
					data.putExtra("extra_mode", mode);
					setResult(RESULT_OK, data);
					finish();
					break;
				case 3:// 登录成功后跳转至输入密码页
					// Mode 3 opens the password screen and leaves this one open.
					InputPasswordAct.startInputPassword(this, countryCode, account);
					break;
				default:
					break;
			}

			reportLoginStep(2);
		} else {
			RegisterUtil.showToast(event.code);
			reportLoginStep(3);
		}
		// The extra code is cleared after every login result, so a retry needs a new one from
		// request 10.
		verifyCode = null;
	}

	/**
	 * 上报登录跳转，jumpStatus：1 点击，2 成功，3 失败
	 */
	private void reportLoginStep(int jumpStatus) {
		// Maps mode to the report's page id: 1→1, 2→3, 3→2, anything else 0.
		int fromPage = 0;
		switch (mode) {
			case 1:
				fromPage = 1;
				break;
			case 2:
				fromPage = 3;
				break;
			case 3:
				fromPage = 2;
				break;
			default:
				break;
		}
		// Resends are capped at 2 and the duration is whole seconds since the last resume; e.g. 5
		// resends after 65.4 s report 2 and 65.
		LoginSourceInfoC.report(fromPage, jumpStatus, Math.min(resendCount, 2), (int) ((SystemClock.elapsedRealtime() - startTime) / 1000));
	}

	/**
	 * 开始重发验证码倒计时
	 */
	private void startCountdown() {
		// Any running timer is stopped first, so repeated resends never leave two timers ticking.
		stopCountdown();
		countdownTimer = new Timer();
		VerifyCodeCountdownTask countdownTask = new VerifyCodeCountdownTask(this);
		// The first tick comes after 1 s and then one every second, on the Timer's own background
		// thread.
		countdownTimer.scheduleAtFixedRate(countdownTask, 1000, 1000);
		resentText.setEnabled(false);
	}

	/**
	 * 结束重发验证码倒计时
	 */
	private void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;

			// Only when a timer was running is the link given back its active color, the resend
			// text and its enabled state.
			resentText.setTextColor(0xFFFF7129);
			resentText.setText(R.string.resent_identifying_code);
			resentText.setEnabled(true);
		}
		countdownSeconds = 0;
	}

	/**
	 * 发送验证码请求
	 */
	private void requestVerifyCode() {
		// With no network or an empty number or country code, nothing is sent, even though the
		// countdown has already restarted.
		if (checkNetworkAvailable() && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(countryCode)) {
			hideSoftInput();
			// 发送验证码请求
			switch (mode) {
				case 1:
					LoginService.requestRegisterVerifyCode(this, countryCode, countryCode + account);
					break;
				case 2:
				case 3:
					// Modes 2 and 3 use the SMS call with type "4", while mode 1 uses the register
					// code request.
					LoginService.sendSms(this, "4", countryCode + account, countryCode);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 2307:
				if (resultCode == RESULT_OK) {
					Intent result = new Intent();
					result.putExtra("extra_mode", mode);
					// The mode is always returned, and the password extra is passed on only when
					// it is non-empty.
					String password = data.getStringExtra("extra_password");
					if (!TextUtils.isEmpty(password)){
						result.putExtra("extra_password", password);
					}
					setResult(RESULT_OK, result);
					finish();
				}
				break;
			case 10:// 获取验证码结果
				if (resultCode == RESULT_OK) {
					// The code is stored only when the reply's extra_type is also 10.
					if (data.getIntExtra("extra_type", 0) == 10) {
						verifyCode = data.getStringExtra("extra_code");
					}
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	@Override
	public final void finish() {
		super.finish();
	}
}
