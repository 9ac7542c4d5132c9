/*
 * Lets the logged-in user edit their profile: icon, nickname, email verification, birthday,
 * address, description, gender and interest tags. onCreate fills the views from LoginDataHelper's
 * login info and registers with EventBus. Clicks, onActivityResult and the onEventMainThread
 * handlers then apply each edit as its result arrives. submitUserInfo checks the nickname and
 * birthday and sends EditorUserInfoRequest. The ShineEditorUserInfoEvent reply saves the new login
 * JSON, rewrites the cached icon, returns the profile in the result intent and closes the page.
 * Saves and back-key exits are also reported through ShineInfocReporter.
 */
package com.cm.show.pages.setting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.cache.KFileCacheManager;
import com.cm.common.common.DimenUtils;
import com.cm.common.io.FileUtils;
import com.cm.crash.Md5Util;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmActivateEmailEvent;
import com.cm.show.pages.login.event.SelectIconEvent;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cm.show.pages.login.utils.UserUtils;
import com.cm.show.pages.main.data.db.auto_gen.UserTag;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.PersonalCenterHelper;
import com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter;
import com.cm.show.pages.personal.adapter.PersonalCenterTagAdapter$OnClickAddTagListener;
import com.cm.show.pages.personal.event.ShineEditorUserInfoEvent;
import com.cm.show.pages.personal.event.ShineGetUserCenterInfoEvent;
import com.cm.show.pages.personal.event.ShineUploadTagEvent;
import com.cm.show.pages.personal.model.UserCenterInfo;
import com.cm.show.pages.personal.model.UserDetailInfo.Data;
import com.cm.show.pages.setting.request.EditorUserInfoRequest;
import com.cm.show.ui.act.main.personal.MainPersonalEventUpdateProfile;
import com.cm.show.ui.act.register.ShineAccountVerifyAct;
import com.cm.show.ui.act.usertag.UserTagLayout;
import com.cm.show.ui.act.usertag.bean.UserTagBaseBean;
import com.cm.show.ui.act.usertag.bean.UserTagBeanFactory;
import com.cm.show.ui.rate.ShineRateCore;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.ui.report.ShineInfocReporter.shine_user_info_edit_new;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserEditActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title bar whose menu text is the save action. Its color starts dimmed at #80FFFFFF and turns
     * white #FFFFFF once something is edited.
     */
    SettingSubActTitleLayout titleLayout;

    private AsyncCircleImageView headIcon;
    private ImageView modifyButton;
    private EditText nameInput;
    private RelativeLayout emailContainer;
    private TextView emailText;
    private Button verifyButton;

    /**
     * Holds the birthday as year-month-day with unpadded numbers. submitUserInfo sends this text
     * as it is, and reportUserInfoEdit parses it again.
     */
    TextView birthdayText;
    /**
     * Created on the first birthday tap and then reused, so its start date is fixed at that time.
     * Later taps only reset the max date.
     */
    private DatePickerDialog datePickerDialog;
    private TextView addressText;
    private EditText descriptionInput;
    /**
     * Counter under the description. It is cleared when the page is filled and again on submit.
     */
    TextView descriptionCountText;

    private TextView userTagsText;
    private UserTagLayout interestTagsLayout;
    private TextView noInterestText;

    private RadioButton female_rb;
    private RadioButton male_rb;
    private boolean genderChanged;

    /**
     * Intent extra keys. EDIT_TYPE is set by startForResultFromFragment and KEY_PAGE_FROM by
     * start.
     */
    private static final String EDIT_TYPE = "edit_type";
    private static final String KEY_PAGE_FROM = "key_page_from";
    /**
     * Nickname and description from the login info as loaded in onCreate, before any edit.
     */
    String originalName;
    String originalDesc;

    public static final class PageFrom {
    }

    /**
     * Opening page id from the KEY_PAGE_FROM extra, 0 when absent.
     * shine_user_info_edit_new.fromPageFrom maps it for the edit report.
     */
    byte pageFrom;

    /**
     * Set only when a picked icon is accepted. It makes submit send tempIconPath, and it makes the
     * success handler rewrite the cached icon file.
     */
    private boolean iconChanged;
    /**
     * Tags drawn in the interest layout. onVideoFinished replaces them from userCenterInfo when
     * that has data; otherwise they are kept from the tag editor result. Their size is the
     * reported tag count.
     */
    List<UserTag> userTags;
    private UserCenterInfo userCenterInfo;
    /**
     * Gender code as a string: "2" checks the female button, "1" the male one, and "" means unset.
     * This value is sent on submit.
     */
    String gender = "";
    /**
     * Nickname at load time. It is compared with the trimmed input to report whether the name
     * changed.
     */
    private String originalNickname = "";
    /**
     * From the EDIT_TYPE extra. AGE_LOCATION moves focus to the birthday; DESC moves focus to the
     * description and leaves the keyboard state alone.
     */
    private String editType;
    private PersonalCenterTagAdapter tagAdapter;

    /**
     * Values for the EDIT_TYPE extra, checked in onCreate to choose the starting focus.
     */
    public static class EditType {
        public static final String AGE_LOCATION = "age_location"; //年龄地点
        public static final String DESC = "desc"; //描述
    }

    // Shows the picked date, or a toast when the birthday lies in the future
    static void onBirthdaySelected(UserEditActivity activity, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        boolean valid;
        // The picked date passes when it is today or earlier. Any earlier year passes; in the same
        // year the month must be earlier, or the same month with a day not after today.
        if (curYear > year) {
            valid = true;
        } else if (curYear == year) {
            // Months are zero-based like Calendar.MONTH. For example, with current month 2 and day
            // 10, picking month 2 day 10 passes and day 11 shows the toast.
            valid = curMonth > month || (curMonth == month && curDay >= day);
        } else {
            valid = false;
        }
        if (valid) {
            // DatePickerDialog gives a zero-based month, so 1 is added for display: month 0 shows
            // as 1, month 11 as 12.
            activity.birthdayText.setText(String.format("%d-%d-%d", year, month + 1, day));
        } else {
            activity.showToast(R.string.message_for_invalid_age);
        }
    }

    // Dims the save menu while the text equals its original value
    static void updateMenuColor(UserEditActivity activity, String newText, String oldText) {
        // Both null leaves the color unchanged, and exactly one null counts as a change (white).
        // Two equal strings dim it to about half alpha (#80FFFFFF).
        if (oldText != null || newText != null) {
            if (oldText != null && newText != null) {
                if (!oldText.equals(newText)) {
                    activity.titleLayout.setMenuTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    activity.titleLayout.setMenuTextColor(Color.parseColor("#80FFFFFF"));
                }
            } else {
                activity.titleLayout.setMenuTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    /**
     * Reports gender with way 2, the same way onKeyDown uses when leaving by the back key.
     */
    static void reportGenderBack(String newGender, String oldGender) {
        reportGenderChange((byte) 2, newGender, oldGender);
    }

    /**
     * Reports the edit screen with op 2, as onKeyDown does on the back key.
     */
    static void reportUserInfoBack(UserEditActivity activity) {
        activity.reportUserInfoEdit((byte) 2);
    }

    /**
     * Opens this page for a result with request code 34952 and passes editType. A null fragment
     * does nothing.
     */
    public static void startForResultFromFragment(Fragment fromFragment, String editType) {
        if (fromFragment != null) {
            Intent intent = new Intent();
            intent.setClass(fromFragment.getActivity(), UserEditActivity.class);
            intent.putExtra(EDIT_TYPE, editType);
            fromFragment.startActivityForResult(intent, 34952);
        }
    }

    /**
     * Opens this page for a result with the caller's request code. It is skipped when the caller
     * is null or already finishing.
     */
    public static void start(Activity fromAct, byte pageFrom, int reqCode) {
        if (fromAct != null && !fromAct.isFinishing()) {
            Intent intent = new Intent(fromAct, UserEditActivity.class);
            intent.putExtra(KEY_PAGE_FROM, pageFrom);
            fromAct.startActivityForResult(intent, reqCode);
        }
    }
    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte) 18);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_edit_activity);
        // This slide-in is paired with the reverse slide set in onBackPressed.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        Intent intent = getIntent();
        if (intent != null) {
            editType = intent.getStringExtra(EDIT_TYPE);
            // When the intent is missing, editType stays null and pageFrom stays 0.
            pageFrom = intent.getByteExtra(KEY_PAGE_FROM, (byte) 0);
        }
        // userCenterInfo is read before the refresh below, so this activity holds its own
        // reference to the tag data until the fresh info arrives as ShineGetUserCenterInfoEvent.
        userCenterInfo = PersonalCenterHelper.getInstance().getUserCenterInfo();
        LoginService.getUserCenterInfo(this);
        ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        originalDesc = userInfo.getDesc();
        originalName = userInfo.getNickname();
        // 标题
        titleLayout = (SettingSubActTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.setTitleText(getString(R.string.editor_title));
        titleLayout.setMenuText(getString(R.string.editor_save));
        // The save menu starts dimmed. Any click handled by onClick, or an accepted tag editor
        // result, turns it white.
        titleLayout.setMenuTextColor(Color.parseColor("#80FFFFFF"));
        titleLayout.setOnComponentClicked(new UserEditTitleClickListener(this));

        headIcon = (AsyncCircleImageView) findViewById(R.id.editor_user_head_icon);
        modifyButton = (ImageView) findViewById(R.id.editor_modify_btn);

        nameInput = (EditText) findViewById(R.id.editor_user_name_input);
        emailContainer = (RelativeLayout) findViewById(R.id.editor_user_email_container);
        RelativeLayout userTagContainer = (RelativeLayout) findViewById(R.id.editor_user_tag_container);
        userTagContainer.setOnClickListener(this);
        userTagsText = (TextView) findViewById(R.id.userTagsTV);
        emailText = (TextView) findViewById(R.id.editor_user_email_input);

        verifyButton = (Button) findViewById(R.id.editor_verify_btn);
        birthdayText = (TextView) findViewById(R.id.editor_user_birthday_text_view);
        addressText = (TextView) findViewById(R.id.editor_user_address_input);
        descriptionInput = (EditText) findViewById(R.id.editor_user_description_input);
        noInterestText = (TextView) findViewById(R.id.no_interest_tv);
        interestTagsLayout = (UserTagLayout) findViewById(R.id.interests_tags_layout);

        // Tags get 6 dp gaps both across and down.
        interestTagsLayout.setHorizontalDivider(DimenUtils.dipToPx(this, 6.0f));
        interestTagsLayout.setVerticalDivider(DimenUtils.dipToPx(this, 6.0f));
        tagAdapter = new
                PersonalCenterTagAdapter(this);
        // tagAddListener is set by a field initializer, which has already run at construction, so
        // it is non-null here.
        tagAdapter.addTagListener = tagAddListener;
        interestTagsLayout.setAdapter(tagAdapter);

        descriptionInput.addTextChangedListener(new BioCountTextWatcher(this));
        nameInput.addTextChangedListener(new UserEditFieldWatcher(this));

        descriptionCountText = (TextView) findViewById(R.id.editor_user_description_input_count);

        headIcon.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        addressText.setOnClickListener(this);

        female_rb = (RadioButton) findViewById(R.id.editer_female_rb);
        male_rb = (RadioButton) findViewById(R.id.editer_male_rb);
        female_rb.setOnClickListener(this);
        male_rb.setOnClickListener(this);

        // Draws tags from the cached userCenterInfo right away. The ShineGetUserCenterInfoEvent
        // handler draws them again when the refreshed copy arrives.
        onVideoFinished();

        ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        if (loginUserInfo != null) {
            headIcon.loadImage(loginUserInfo.getIcon(), false);
            originalNickname = loginUserInfo.getNickname();
            nameInput.setText(loginUserInfo.getNickname());
            emailText.setText(ShineLoginUserInfo.getEmail());
            try {
                Calendar calendar = Calendar.getInstance();
                // The birthday is stored as a string of epoch seconds, so it is multiplied by 1000
                // for milliseconds. A null or non-numeric value throws, and the catch leaves the
                // field empty.
                calendar.setTimeInMillis(Long.valueOf(loginUserInfo.getBirthday()) * 1000);
                int year = calendar.get(Calendar.YEAR);
                // Adding 1 turns the zero-based Calendar.MONTH into 1-12, matching the format used
                // by onBirthdaySelected.
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String showDate = String.format("%d-%d-%d", year, month, day);
                birthdayText.setText(showDate);
            } catch (Exception e) {
                birthdayText.setText("");
            }
            addressText.setText(loginUserInfo.getAddress());
            descriptionInput.setText(loginUserInfo.getDesc());
            // Cleared after the description is filled in, so no count shows when the page opens.
            descriptionCountText.setText("");

            // The verify button shows only for a non-empty email that is not yet activated.
            if (ShineLoginUserInfo.isEmailActivated() || TextUtils.isEmpty(ShineLoginUserInfo.getEmail())) {
                verifyButton.setVisibility(View.GONE);
            } else {
                verifyButton.setVisibility(View.VISIBLE);
            }

            // Facebook logins hide the whole email row.
            if (ShineLoginUserInfo.isLoginByFacebook()) {
                emailContainer.setVisibility(View.GONE);
            } else {
                emailContainer.setVisibility(View.VISIBLE);
            }

            if (loginUserInfo.getUserTags() != null) {
                // The count shows as text such as "3 tags". When the tag list is null, the
                // layout's text stays as it is.
                userTagsText.setText(loginUserInfo.getUserTags().size() + " tags");
            }

            // AGE_LOCATION makes the birthday text focusable so that it can take focus, including
            // in touch mode.
            if (!TextUtils.isEmpty(editType) && editType.equals(EditType.AGE_LOCATION)) {
                birthdayText.setFocusable(true);
                birthdayText.setFocusableInTouchMode(true);
                birthdayText.requestFocus();
                birthdayText.requestFocusFromTouch();
            }

            if (!TextUtils.isEmpty(editType) && editType.equals(EditType.DESC)) {
                descriptionInput.requestFocus();
            } else {
                // Any edit type other than DESC keeps the soft keyboard hidden on entry.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }

            // An empty stored gender leaves gender as "" and both radio buttons as the layout sets
            // them.
            if (!TextUtils.isEmpty(loginUserInfo.getGender())) {
                gender = loginUserInfo.getGender();
                genderChanged = true;
                updateGenderSelection(gender);
            }

        }
        // Registered only after all views are set up, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so that no event handler touches views of a
        // destroyed page.
        EventBus.getDefault().unregister(this);
        tagAdapter = null;
        super.onDestroy();
    }

    /**
     * Rebuilds the tag views. userTags is replaced only when userCenterInfo has data; otherwise
     * the earlier list, such as one from the tag editor, is shown. The "no interest" text shows
     * when the list is null or empty.
     */
    private void onVideoFinished() {
        if (userCenterInfo != null && userCenterInfo.getData() != null) {
            userTags = userCenterInfo.getData().getTags();
        }
        List<UserTagBaseBean> videoList = UserTagBeanFactory.buildTagList(userTags);
        if (userTags == null || userTags.size() == 0) {
            noInterestText.setVisibility(View.VISIBLE);
        } else {
            noInterestText.setVisibility(View.GONE);
        }
        tagAdapter.setTags(videoList);
        tagAdapter.notifyDataSetChanged();
    }

    // --------------------------------使用事件总线同步刷新数据

    public void onEventMainThread(ShineGetUserCenterInfoEvent event) {
        if (event != null) {
            // requestCode 0 means success. A success with null info changes nothing; any other
            // code shows the no-network toast.
            if (event.requestCode == 0) {
                UserCenterInfo tmpUserInfo = event.userCenterInfo;
                if (tmpUserInfo != null) {
                    // Also saved to the shared PersonalCenterHelper, so later reads there return
                    // this copy.
                    PersonalCenterHelper.getInstance().saveUserInfo(tmpUserInfo);
                    userCenterInfo = tmpUserInfo;
                    onVideoFinished();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEventMainThread(ShineUploadTagEvent event) {
        // Only a successful upload refreshes the count. The count is read from the login info, and
        // a null tag list shows "0 tags".
        if (event.requestCode == 0) {
            ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
            if (loginUserInfo != null) {
                if (loginUserInfo.getUserTags() == null) {
                    userTagsText.setText("0 tags");
                } else {
                    userTagsText.setText(loginUserInfo.getUserTags().size() + " tags");
                }
            }
        }
    }

    public void onEventMainThread(final ShineEditorUserInfoEvent event) {
        // The loading view shown by submitUserInfo is hidden first, whatever the outcome.
        hideLoading();
        if (event != null) {
            try {
                int requestCode = event.requestCode;
                String rawJson = event.rawJson;
                if (requestCode == 0) {
                    final ShineLoginUserInfo oldLoginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                    // Both genders start as the value before saving, so a reply without JSON
                    // reports no change.
                    String newGender = "", oldGender = "";
                    if (oldLoginUserInfo != null) {
                        oldGender = oldLoginUserInfo.getGender();
                        newGender = oldGender;
                    }
                    // 更新用户登录信息
                    if (!TextUtils.isEmpty(rawJson)) {
                        // The login info is replaced with the reply JSON. A gender different from
                        // the old copy sets modify_gender_flag and reloads the rate config.
                        LoginDataHelper.getInstance().saveLoginUserInfo(rawJson);
                        final ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
                        if (loginUserInfo != null) {
                            newGender = loginUserInfo.getGender();
                            if (!TextUtils.equals(oldGender, newGender)) {
                                genderChanged = false;
                                ServiceConfigManager.getInstance().putBoolean("modify_gender_flag", true);
                                ShineRateCore.getInstance().loadConfig();
                            }
                        }
                    }
                    // Reported with way 1 on every successful save, whether or not the gender
                    // changed.
                    reportGenderChange((byte) 1, newGender, oldGender);

                    // When a new icon was picked, the cache entry at cachePath/shine/.image/<md5 of
                    // icon URL> is deleted, then overwritten with a copy of the picked temp icon file.
                    File newIconFile = new File(SelectIconHelper.tempIconPath);
                    KFileCacheManager.init();
                    String cachePath = KFileCacheManager.getCachePath(this);
                    if (iconChanged && !TextUtils.isEmpty(cachePath)) {
                        // The URL is read from the login info just saved, so the cache file name
                        // follows the icon URL returned by the server.
                        String imageURL = LoginDataHelper.getInstance().getLoginUserInfo().getIcon();
                        String iconCacheDir = cachePath + "/shine/.image" + File.separatorChar + Md5Util.md5OfString(imageURL);
                        File iconFile = new File(iconCacheDir);
                        if (iconFile.exists()) {
                            iconFile.delete();
                        }
                        FileUtils.copyFile(newIconFile, iconFile);
                    }

                    Intent data = new Intent();
                    // Result extras and the profile update event are sent only when the reply has
                    // user detail data. Otherwise no RESULT_OK is set for the caller.
                    if (event.userDetailInfo != null && event.userDetailInfo.getData() != null) {
                        Data userData = event.userDetailInfo.getData();
                        data.putExtra("header_icon_key", userData.getIcon());
                        data.putExtra("header_big_icon_key", userData.getBigIcon());
                        data.putExtra("name_key", userData.getNickname());
                        data.putExtra("email_key", ShineLoginUserInfo.getEmail());
                        data.putExtra("birthday_key", userData.getBirthday());
                        data.putExtra("address_key", userData.getAddress());
                        data.putExtra("description_key", userData.getDesc());
                        data.putExtra("gender_key", userData.getGender());
                        setResult(RESULT_OK, data);
                        MainPersonalEventUpdateProfile updateProfileEvent = new MainPersonalEventUpdateProfile();
                        updateProfileEvent.icon = userData.getIcon();
                        updateProfileEvent.bigIcon = userData.getBigIcon();
                        updateProfileEvent.nickname = userData.getNickname();
                        EventBus.getDefault().post(updateProfileEvent);
                    }

                    // The page closes through onBackPressed so the slide-out plays, and then the
                    // success toast shows.
                    onBackPressed();
                    showToast(R.string.save_succeed);
                } else if (-10004 == requestCode) {
                    showToast(R.string.message_for_nickname_existed);
                } else {
                    showToast(R.string.message_for_request_failed);
                }
            } catch (Exception e) {
                // Any exception in the success path, including from the cache and file steps,
                // shows the generic failure toast instead.
                showToast(R.string.message_for_request_failed);
            }
        }
    }

    /**
     * Maps gender strings to report codes: "2" becomes 2, and anything else, including "1", "" and
     * null, becomes 1.
     */
    private static void reportGenderChange(byte way, String newGender, String oldGender) {
        byte oldG = (byte) 1;
        if ("2".equals(oldGender)) {
            oldG = (byte) 2;
        }

        byte newG = (byte) 1;
        if ("2".equals(newGender)) {
            newG = (byte) 2;
        }

        ShineInfocReporter.reportUserInfoEditSave(oldG, newG, way);
    }

    /**
     * The checked button gets dark text (#424242) and the other grey (#BDBDBD). Values other than
     * "1" or "2" change nothing.
     */
    private void updateGenderSelection(String gender) {
        if (gender.equals("2")) {
            female_rb.setChecked(true);
            female_rb.setTextColor(Color.parseColor("#424242"));
            male_rb.setChecked(false);
            male_rb.setTextColor(Color.parseColor("#BDBDBD"));
        } else if (gender.equals("1")) {
            female_rb.setChecked(false);
            female_rb.setTextColor(Color.parseColor("#BDBDBD"));
            male_rb.setChecked(true);
            male_rb.setTextColor(Color.parseColor("#424242"));
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // Every click through this listener turns the save menu white, even one that ends up
        // changing nothing.
        titleLayout.setMenuTextColor(Color.parseColor("#FFFFFF"));
        switch (view.getId()) {
            case R.id.ok_button:
                submitUserInfo();
                break;
            case R.id.editor_user_head_icon:
            case R.id.editor_modify_btn:
                // The helper is reset before each gallery pick. The chosen icon is handled later
                // in onActivityResult and the SelectIconEvent handler.
                SelectIconHelper.reset();
                SelectIconHelper.pickFromGallery(this);
                break;
            case R.id.editor_verify_btn:
                ShineAccountVerifyAct.start(this);
                break;
            case R.id.editer_female_rb:
                gender = "2";
                updateGenderSelection(gender);

                break;
            case R.id.editer_male_rb:
                gender = "1";
                updateGenderSelection(gender);

                break;
            case R.id.editor_user_birthday_text_view:
                try {
                    // Hides the keyboard opened from the name field before the date dialog shows.
                    // A failure here is only printed.
                    InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (datePickerDialog == null) {
                    // Fallback start when the stored birthday is missing or not numeric. The month
                    // is zero-based, as Calendar and DatePickerDialog use.
                    int defYear = 1990;
                    int defMonth = 5;
                    int defDay = 6;
                    try {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.valueOf(LoginDataHelper.getInstance().getLoginUserInfo().getBirthday()) * 1000);
                        defYear = calendar.get(Calendar.YEAR);
                        defMonth = calendar.get(Calendar.MONTH);
                        defDay = calendar.get(Calendar.DAY_OF_MONTH);
                    } catch (Exception e) {
                    }
                    datePickerDialog = new DatePickerDialog(this, new UserEditBirthdayListener(this), defYear, defMonth, defDay);
                }
                // The max date is set again on every show, so a dialog created earlier is still
                // limited to now. onBirthdaySelected also rejects future dates.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;

            case R.id.editor_user_address_input:
                Intent intent = new Intent();
                intent.setClass(this, AddressActivity.class);
                // Request code 1 comes back in onActivityResult, which reads address_key into the
                // address field.
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Set after super so the reverse slide replaces the default closing transition.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void onEventMainThread(SelectIconEvent event) {
        if (event != null) {
            // Only result code 0 with a non-null intent is handled. iconChanged is set only when
            // the helper reports a new icon, and that flag makes save send
            // SelectIconHelper.tempIconPath.
            int resultCode = event.resultCode;
            Intent intent = event.data;
            if (resultCode == 0) {
                if (intent != null) {
                    try {
                        SelectIconHelper.reset();
                        if (SelectIconHelper.handleIconResult(intent, this, headIcon)) {
                            iconChanged = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void onEventMainThread(CmActivateEmailEvent event) {
        // Only code 1 hides the verify button; other codes leave it as it is.
        if (event.code == 1) {
            verifyButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled results are dropped entirely, and super.onActivityResult is called only for the
        // others.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case 1:
                    addressText.setText(data.getStringExtra("address_key"));
                    break;
                case 3: {
                    SelectIconHelper.reset();
                    // Request 3 carries the picked image URI, which is passed to the helper to
                    // build the icon.
                    SelectIconHelper.pickIconFromUri(this, data.getData());
                    break;
                }
                case 2339: {
                    // The tag editor result counts only with result code 4144. Any other code
                    // falls through to super with no change here.
                    if (4144 == resultCode) {
                        titleLayout.setMenuTextColor(Color.parseColor("#FFFFFF"));
                        if (data != null) {
                            ArrayList<UserTag> modifyTags =
                                    (ArrayList<UserTag>) data.getSerializableExtra("resutl_extra_tag_list");
                            if (modifyTags != null) {
                                // With center data present, the tags are written into it and
                                // stored in the helper, so onVideoFinished reads them from there.
                                // Otherwise userTags is set directly, and onVideoFinished keeps
                                // it.
                                if (userCenterInfo != null && userCenterInfo.getData() != null) {
                                    userCenterInfo.getData().setTags(modifyTags);
                                    PersonalCenterHelper.getInstance().setUserCenterInfo(userCenterInfo);
                                } else {
                                    userTags = modifyTags;
                                }
                                onVideoFinished();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    final void submitUserInfo() {
        String imageURL = "";
        // The temp icon path is sent only after a new icon was accepted; otherwise the path is an
        // empty string.
        if (iconChanged) {
            imageURL = SelectIconHelper.tempIconPath;
        }

        String inputName = nameInput.getText().toString();
        boolean ok = false;
        if (TextUtils.isEmpty(inputName)) {
            showToast(R.string.nickname_enter_tip);
        } else {
            // A two-character, all-Chinese name passes without the 3-20 length and isValidUsername
            // checks. For example, a two-letter Latin name fails the length check, and so does one
            // of 21 characters.
            if (inputName.length() == 2 && UserUtils.isAllChinese(inputName)) {
                ok = true;
            } else {
                if (inputName.length() < 3
                        || inputName.length() > 20) {
                    showToast(R.string.nickname_length_tip);
                } else if (!UserUtils.isValidUsername(inputName)) {
                    showToast(R.string.nickname_invalid_tip);
                } else {
                    ok = true;
                }
            }
        }

        if (ok) {
            String nickname = nameInput.getText().toString();
            String birthday = birthdayText.getText().toString();
            // An empty birthday blocks the submit with a toast.
            if (birthday == null || birthday.length() == 0) {
                showToast(R.string.user_error_birthday);
                ok = false;
            }

            if (ok) {
                String submitBirthday = birthdayText.getText().toString();
                String address = addressText.getText().toString();
                // A field showing the literal text "null" is sent as an empty string.
                if ("null".equals(address)) {
                    address = "";
                }
                String description = descriptionInput.getText().toString();
                descriptionCountText.setText("");
                if ("null".equals(description)) {
                    description = "";
                }

                // Loading stays on screen until the ShineEditorUserInfoEvent handler hides it.
                showDefaultLoading();
                EditorUserInfoRequest.submitEditorUserInfo(imageURL, nickname,
                        submitBirthday, address, description, gender, this);
                // Reported as op 1 right after sending, before the reply is known.
                reportUserInfoEdit((byte) 1);
            }
        }
    }

    private void reportUserInfoEdit(byte op) {
        byte sameName = (byte) 1;
        // sameName is 1 when the trimmed input equals originalNickname, otherwise 2. A null
        // original counts as changed.
        if (originalNickname == null || !originalNickname.equals(nameInput.getText().toString().trim())) {
            sameName = (byte) 2;
        }
        int birthday = 0;
        // The year-month-day text is formatted again with a zero-padded month and day into an
        // eight-digit yyyyMMdd int. Text that cannot be parsed leaves it at 0.
        try {
            String dateStr = birthdayText.getText().toString().trim();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = format.parse(dateStr);
            format = new SimpleDateFormat("yyyyMMdd");
            birthday = MainUtils.parseInt(format.format(date));
        } catch (ParseException e) {
        }
        String g = this.gender;
        int descCount = descriptionInput.getText().toString().length();
        int tagCount = 0;
        // The tag count is 0 when userTags is null.
        if (userTags != null) {
            tagCount = userTags.size();
        }
        byte from = shine_user_info_edit_new.fromPageFrom(pageFrom);
        ShineInfocReporter.reportUserInfoEditNew(op, sameName, g, birthday, descCount, tagCount, from);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key reports gender (way 2, the current choice against the stored value) and the
        // edit screen (op 2) before super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
            if (loginUserInfo != null) {
                reportGenderChange((byte) 2, gender, loginUserInfo.getGender());
            }
            reportUserInfoEdit((byte) 2);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created at construction, before onCreate gives it to the tag adapter as its add-tag
     * listener.
     */
    private PersonalCenterTagAdapter$OnClickAddTagListener tagAddListener = new UserEditAddTagListener(this);
}
