/*
 * Collects gender, nickname and birthday for a new account and submits them. onCreate wires the
 * views and, when config login_option is 2, pre-fills from Facebook login data; otherwise it only
 * takes the email. It then applies a nickname passed in the intent and registers on EventBus, and
 * onDestroy unregisters. validateNickname checks the nickname locally and, when asked, on the
 * server through PersonalDetailDataManager; the answer comes back as ShineCheckNicknameEvent and
 * is cached. The done button calls LoginService.registerUserInfo, and the
 * ShineRegisterNicknameEvent result either opens the main page or shows a mapped error in
 * invalidTipView.
 */
package com.cm.show.ui.act.register;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmLoginSuccessEvent;
import com.cm.show.pages.login.event.ShineCheckNicknameEvent;
import com.cm.show.pages.login.event.ShineRegisterNicknameEvent;
import com.cm.show.pages.login.model.FacebookLoginInfo;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cm.show.pages.login.utils.UserUtils;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter$shine_register_info_register_click;
import com.cm.show.ui.report.ShineInfocReporter$shine_register_info_show;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RegisterUserInfoAct extends ShineBaseActivity implements View.OnClickListener {

    /** 昵称 */
    EditText nicknameEdit;
    /** 性别 */
    private RadioGroup genderGroup;
    /** 生日 */
    TextView birthdayText;
    /** 提交按钮 */
    RegisterBtmBtn doneButton;

    /** 日期选择器 */
    private DatePickerDialog datePickerDialog;
    /** 提示信息 */
    private RegisterInvalidTipView invalidTipView;
    private RadioButton girlRadio;
    private RadioButton boyRadio;

    /** 信息布局 */
    private RelativeLayout infoContainer;
    /** 昵称缓存结果 */
    private HashMap<String, String> nicknameCheckResults = new HashMap<String, String>();
    /** 昵称存在 */
    private final String existsCode = "-10004";
    /** 昵称可用 */
    private final String okCode = "0";

    /**
     * Starts true; set by the local and server nickname checks and by a failed registration.
     */
    boolean nicknameValid = true;

    /** 昵称无效图标 */
    private View nicknameInvalidIcon;
    /** 日期选择器图标 */

    private ImageView birthdayArrow;
    /** 输入生日Layout */

    private LinearLayout birthdayInputLayout;

    /**
     * facebook用户属性
     */
    String nickname;
    /**
     * In the Facebook branch below, "1" is set for male and "2" for female; any other Facebook
     * value leaves it unset, and the done button then shows the gender tip.
     */
    String gender;
    String birthday;
    private String facebookId;
    private String email;
    /**
     * Computed only in the Facebook branch; it is cast to byte when reported.
     */
    int age;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user_info);

        hideSoftInput();

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText()
                   .setTitleText(getString(R.string.register_profile_title));
        titleLayout.setOnComponentClicked(new UserInfoTitleClickListener(this));

        infoContainer = (RelativeLayout) findViewById(R.id.register_info_container);
        genderIcon = (ImageView) findViewById(R.id.register_gender_icon_iv);
        genderGroup = (RadioGroup) findViewById(R.id.register_gender_rg);
        girlRadio = (RadioButton) findViewById(R.id.register_girl_rb);
        boyRadio = (RadioButton) findViewById(R.id.register_boy_rb);
        nicknameIcon = (ImageView) findViewById(R.id.register_nickname_icon_iv);
        nicknameEdit = (EditText) findViewById(R.id.register_nickname_et);
        nicknameInvalidIcon = findViewById(R.id.register_nickname_invalid_icon);
        nicknameLine = findViewById(R.id.register_nickname_line);
        birthdayIcon = (ImageView) findViewById(R.id.register_birthday_icon_iv);
        birthdayText = (TextView) findViewById(R.id.register_birthday_et);
        birthdayArrow = (ImageView) findViewById(R.id.register_birthday_arrow);
        birthdayLine = findViewById(R.id.register_birthday_line);
        birthdayInputLayout = (LinearLayout) findViewById(R.id.register_birthday_input_layout);
        doneButton = (RegisterBtmBtn) findViewById(R.id.register_done_btn);
        invalidTipView = (RegisterInvalidTipView) findViewById(R.id.register_invalid_tip_view);

        doneButton.setEnabled(false);
        doneButton.setBtnText(R.string.done_uppercase);
        nicknameInvalidIcon.setOnClickListener(this);
        birthdayInputLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        infoContainer.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
        nicknameEdit.addTextChangedListener(new UserInfoNameWatcher(this));
        readPageFromIntent();
        // 从facebook登录获取的用户信息
        int loginOption = ServiceConfigManager.getInstance().getInt(
                "login_option",
                0);
        // Only value 2 selects the Facebook pre-fill path; any other value, including the default
        // 0, takes the email-only branch.
        boolean isShowFacebook = (loginOption == 2) ? true : false;
        if (isShowFacebook) {
            FacebookLoginInfo facebookInfo = LoginDataHelper.getInstance()
                                                            .getFacebookLoginInfo();
            if (facebookInfo != null) {
                nickname = facebookInfo.name;
                facebookId = facebookInfo.location;
                email = facebookInfo.email;
                birthday = facebookInfo.birthday;
                // Age is computed from the birthday as received, before it is rewritten below.
                age = ShineUIHelper.getAge(birthday, "yyyy-MM-dd");
                if (!TextUtils.isEmpty(birthday)) {
                    // A slash-separated date is read as month/day/year; e.g. "02/12/2012" splits
                    // into {"02","12","2012"} and becomes "2012-02-12". A birthday with fewer than
                    // two slashes is kept as it is.
                    String[] dates = birthday.split("/");
                    if (dates != null && dates.length > 2) {
                        // 拼接得到 2012-02-12
                        birthday = dates[2] + "-" + dates[0] + "-" + dates[1];
                    }

                }

                String gender = facebookInfo.gender;
                // Gender strings are compared without regard to case; no radio button is checked
                // unless one of the two matches.
                if ("female".equalsIgnoreCase(gender)) {
                    this.gender = "2";
                } else if ("male".equalsIgnoreCase(gender)) {
                    this.gender = "1";
                }
                if (!TextUtils.isEmpty(this.gender)) {
                    girlRadio.setChecked("2".equals(this.gender));
                    boyRadio.setChecked("1".equals(this.gender));
                }
                if (!TextUtils.isEmpty(nickname)) {
                    nicknameEdit.setText(nickname);
                    updateNicknameState(STATE_SELECTED, 0);
                    // A Facebook name is also checked against the server, since check is true.
                    validateNickname(nickname, true);
                }
                if (!TextUtils.isEmpty(birthday)) {
                    birthdayText.setText(birthday);
                    updateBirthdayState();
                }
            }
        } else {
            // emai 登录获取的用户信息
            email = ShineLoginUserInfo.getRealEmail();
        }
        // The nickname already chosen with the avatar (RegisterAvatarEditActivity).
        String chosenNickname = getIntent().getStringExtra("extra_nickname");
        // An intent nickname replaces the Facebook one in the edit box; it is shown in the
        // selected look but is not validated here.
        if (!TextUtils.isEmpty(chosenNickname)) {
            nicknameEdit.setText(chosenNickname);
            updateNicknameState(STATE_SELECTED, 0);
        }
        // The onEventMainThread handlers below receive events only while this registration holds;
        // onDestroy unregisters to match.
        EventBus.getDefault()
                .register(this);
        ShineInfocReporter
                .reportRegisterInfoShow((byte) 2,
                        ShineInfocReporter$shine_register_info_show
                                .fromPage(pageFrom));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    /**
     * Returns the result of the local checks only: an empty name or one shorter than 3 characters
     * fails first, then UserUtils.isValidUsername. With check true and a locally valid name, the
     * cache decides. No entry sends a server request whose answer arrives later as
     * ShineCheckNicknameEvent, an existsCode entry shows the exists error, and an okCode entry
     * changes nothing. Example: "ab" fails the length test, shows the invalid tip and returns
     * false.
     */
    boolean validateNickname(String nickname, boolean check) {
        boolean validteResult = false;
        if (TextUtils.isEmpty(nickname) || nickname.length() < 3) {
            updateNicknameState(STATE_ERROR, R.string.register_nickname_invalid_tip);
            validteResult = nicknameValid = false;
        } else if (!UserUtils.isValidUsername((CharSequence) nickname)) {
            updateNicknameState(STATE_ERROR,
                    R.string.register_nickname_invalid_charactor_tip);
            validteResult = nicknameValid = false;
        } else {
            // 验证通过后去掉错误提示
            validteResult = true;
            updateNicknameState(STATE_SELECTED, 0);
        }

        if (validteResult && check) {
            String code = nicknameCheckResults.get(nickname);
            if (TextUtils.isEmpty(code)) {
                PersonalDetailDataManager.getInstance()
                                         .checkNickname(nickname);
            } else if (code.equalsIgnoreCase(existsCode)) {
                updateNicknameState(STATE_ERROR, R.string.shine_nickname_exists);
                nicknameValid = false;
            }
        } else if (validteResult) {
            // Without a server check, passing the local rules alone marks the nickname valid.
            nicknameValid = true;
        }

        return validteResult;
    }

    /**
     * 性别、昵称、生日都已填写时才允许点击完成按钮
     */
    void updateDoneButtonState() {
        // Uses the stored nickname field, not the current edit box text.
        if (!TextUtils.isEmpty(gender) && !TextUtils.isEmpty(nickname) && !TextUtils.isEmpty(birthday)) {
            doneButton.setEnabled(true);
        } else {
            doneButton.setEnabled(false);
        }
    }

    /**
     * Always returns true after clearing any earlier invalid mark.
     */
    boolean resetNicknameValid() {
        nicknameValid = true;
        return true;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including taps on the info container.
        hideSoftInput();
        switch (v.getId()) {
            case R.id.register_nickname_invalid_icon:
                // With the text now empty, the revalidation after the switch is skipped.
                nicknameEdit.setText("");
                break;
            case R.id.register_birthday_input_layout:
                // The dialog is built once and reused, so its start date comes from the birthday
                // present at the first tap.
                if (datePickerDialog == null) {
                    // Calendar months are zero-based, so these defaults open the picker at 6 June
                    // 1990 when no birthday parses.
                    int year = 1990;
                    int month = 5;
                    int day = 6;
                    if (!TextUtils.isEmpty(birthday)) {
                        try {
                            // A birthday not in yyyy-MM-dd form throws ParseException, which is
                            // ignored, so the defaults stay.
                            Date date = new SimpleDateFormat("yyyy-MM-dd")
                                    .parse(birthday);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            year = calendar.get(Calendar.YEAR);
                            month = calendar.get(Calendar.MONTH);
                            day = calendar.get(Calendar.DAY_OF_MONTH);
                        } catch (ParseException e) {
                        }
                    }

                    datePickerDialog = new DatePickerDialog(
                            this,
                            new UserInfoBirthdayListener(this),
                            year,
                            month,
                            day);
                }
                // The max date is reset to now on every show, so future days cannot be picked.
                datePickerDialog.getDatePicker()
                                .setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                ShineInfocReporter.reportRegisterBirthdayClick();
                break;
            case R.id.register_done_btn:
                // Checks run in the order gender, nickname, birthday; the first failure shows its
                // tip and returns.
                if (TextUtils.isEmpty(gender)) {
                    invalidTipView.showMessage(R.string.gender_error_tip);
                    return;
                }

                // The trimmed text is stored before validation, so this stored value is what gets
                // submitted and reported.
                nickname = nicknameEdit.getText()
                                       .toString()
                                       .trim();
                // check is false, so no server request is made; only the local rules gate
                // submission.
                if (!validateNickname(nickname, false)) {
                    return;
                }

                if (TextUtils.isEmpty(birthday)) {
                    invalidTipView.showMessage(R.string.user_error_birthday);
                    return;
                }

                invalidTipView.hide();
                // Without a network, nothing is sent or reported.
                if (checkNetworkAvailable()) {
                    showLoadingDialog(R.string.photostrim_tag_str_loading);
                    // The byte 2 here matches the source value the ShineRegisterNicknameEvent
                    // handler accepts.
                    LoginService.registerUserInfo(RegisterUserInfoAct.this, SelectIconHelper.iconPath, nickname, birthday,
                            gender, facebookId, email, (byte) 2);
                    byte gen = 0;
                    try {
                        // A non-numeric gender leaves gen at 0 for the report.
                        gen = Byte.parseByte(gender);
                    } catch (Exception e) {
                        ;
                    }
                    // Report type 1 marks the submit tap; this class uses 2 for success, 4 for
                    // failure and 3 for the back key.
                    ShineInfocReporter.reportRegisterInfoRegisterClick((byte) 1, gen, (byte) age,
                            ShineInfocReporter$shine_register_info_register_click
                                    .fromPage(pageFrom), (byte) 2, 0);
                }
                // Returns so the nickname revalidation after the switch does not run for this
                // button.
                return;
            default:
                break;
        }
        // Other handled clicks fall through to here and recheck a non-empty nickname with the
        // server lookup enabled.
        if (!TextUtils.isEmpty(nicknameEdit.getText()
                                           .toString()
                                           .trim())) {
            validateNickname(nicknameEdit.getText()
                                         .toString()
                                         .trim(), true);
        }
    }

    /** 性别图标 */
    ImageView genderIcon;
    /** 昵称图标 */
    private ImageView nicknameIcon;
    /** 昵称下划线 */
    private View nicknameLine;
    /**
     * 生日图标
     */
    private ImageView birthdayIcon;
    /**
     * 生日下划线
     */
    private View birthdayLine;

    /** 正常态 */
    private static final byte STATE_NORMAL = 0;
    /** 选中态 */
    static final byte STATE_SELECTED = 1;
    /** 错误态 */
    private static final byte STATE_ERROR = 2;

    /**
     * 更新资料昵称部分控件状态
     * @param state 状态
     * @param invalidTip 错误提示
     */
    void updateNicknameState(final byte state, int invalidTip) {
        // NORMAL and SELECTED differ only in the icon and underline color, and both hide the clear
        // icon and the tip. ERROR tints the text and underline, shows the clear icon and shows
        // invalidTip, so callers pass 0 only with the other two states.
        switch (state) {
            case STATE_NORMAL:
                nicknameIcon.setImageResource(R.drawable.register_nickname_icon);
                nicknameEdit.setTextColor(getResources().getColor(R.color.black));
                nicknameLine.setBackgroundColor(getResources().getColor(
                        R.color.register_line_gary1));
                nicknameInvalidIcon.setVisibility(View.GONE);
                invalidTipView.hide();
                break;
            case STATE_SELECTED:
                nicknameIcon.setImageResource(R.drawable.register_nickname_selected_icon);
                nicknameEdit.setTextColor(getResources().getColor(R.color.black));
                nicknameLine.setBackgroundColor(getResources().getColor(
                        R.color.register_line_gray2));
                nicknameInvalidIcon.setVisibility(View.GONE);
                invalidTipView.hide();
                break;
            case STATE_ERROR:
                nicknameIcon.setImageResource(R.drawable.register_nickname_wrong_icon);
                nicknameEdit.setTextColor(Color.parseColor("#FC4D1E"));
                nicknameLine.setBackgroundColor(Color.parseColor("#FC4D1E"));
                nicknameInvalidIcon.setVisibility(View.VISIBLE);
                invalidTipView.showMessage(invalidTip);
                break;
            default:
                break;
        }
    }

    /**
     * 更新生日TextView
     */
    final void updateBirthdayState() {
        // Applies only the filled-in look; the birthday row has no error or empty state here.
        birthdayIcon.setImageResource(R.drawable.register_birthday_selected_icon);
        birthdayText.setTextColor(getResources().getColor(R.color.black));
        birthdayLine.setBackgroundColor(getResources().getColor(R.color.register_line_gray2));
        birthdayArrow.setImageResource(R.drawable.register_right_arrow_selected);
    }

    /**
     * 昵称验证结果(昵称已存在)
     */
    public void onEventMainThread(ShineCheckNicknameEvent event) {
        // Only -10004 (the same value as existsCode) and 0 are cached; any other code is not
        // stored, so the next check for that name asks the server again.
        if (event != null) {
            int errorCode = event.code;
            if (-10004 == errorCode) {
                updateNicknameState(STATE_ERROR, R.string.shine_nickname_exists);
                nicknameCheckResults.put(event.nickname, existsCode);
                nicknameValid = false;
            } else if (errorCode == 0) {
                nicknameCheckResults.put(event.nickname, okCode);
                nicknameValid = true;
            }
        }
    }

    public void onEventMainThread(ShineRegisterNicknameEvent event) {
        // The loading dialog is dismissed before the source filter, so it also closes for events
        // from other sources.
        dismissLoadingDialog();
        if (event != null && event.source == 2) {
            int result = event.code;
            if (result == 0) {
                // Success path: report type 2, store the registration time, save the returned user
                // info, open the main page, then finish.
                ShineInfocReporter.reportRegisterInfoRegisterClick((byte) 2,
                        MainUtils.parseByte(gender), (byte) age,
                        ShineInfocReporter$shine_register_info_register_click
                                .fromPage(pageFrom), (byte) 2, 0);
                // 注册成功
                ServiceConfigManager.getInstance()
                                    .putLong("user_regist_time", System.currentTimeMillis());
                if (event.userInfo != null) {
                    LoginDataHelper.getInstance()
                                   .saveLoginUserInfo(event.userInfo);
                }
                // finish() runs before CmLoginSuccessEvent is posted, so when this activity gets
                // that event, isFinishing() is already true and it does not close a second time.
                LoginDataHelper.getInstance()
                               .enterMainPage(RegisterUserInfoAct.this, true);
                finish();
                EventBus.getDefault()
                        .post(new CmLoginSuccessEvent());
            } else {
                ShineInfocReporter.reportRegisterInfoRegisterClick((byte) 4,
                        MainUtils.parseByte(gender), (byte) age,
                        ShineInfocReporter$shine_register_info_register_click
                                .fromPage(pageFrom), (byte) 2, result);
                // 注册失败
                int noticeMsgId = LoginDataHelper.getInstance()
                                                 .getErrorTipRes(1, result);
                // The generic no-network and operation-failed messages both become the single
                // network error tip.
                if (R.string.market_no_net_content == noticeMsgId ||
                        R.string.operate_failed == noticeMsgId) {
                    invalidTipView.showMessage(getString(R.string.register_network_error_tip));
                } else {
                    invalidTipView.showMessage(noticeMsgId);
                    if (noticeMsgId == R.string.shine_nickname_exists) {
                        // Only the exists message marks the nickname invalid; other errors leave
                        // nicknameValid as it was.
                        nicknameValid = false;
                    }
                }
            }
        }
    }

    /**
     * 注册成功
     */
    public void onEventMainThread(CmLoginSuccessEvent event) {
        // Closes this screen when another screen posts a successful login, unless it is already
        // finishing.
        if (event != null && !isFinishing())
            finishWithAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reported before super handles the key, while the activity is still alive.
            reportBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void reportBackPressed() {
        byte gen = 0;
        try {
            gen = Byte.parseByte(gender);
        } catch (Exception e) {
            ;
        }

        // Class 1 means no nickname is stored, 2 means one is; within this class the field is set
        // by the Facebook pre-fill and by a done tap.
        int cls = TextUtils.isEmpty(nickname) ? 1 : 2;
        ShineInfocReporter.reportRegisterInfoRegisterClick((byte) 3, gen, (byte) age,
                ShineInfocReporter$shine_register_info_register_click
                        .fromPage(pageFrom), (byte) cls, 0);
    }
}
