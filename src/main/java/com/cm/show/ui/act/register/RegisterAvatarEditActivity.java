/*
 * Runs the avatar-and-nickname step of sign-up. The avatar comes from a camera or album pick that
 * returns through onActivityResult and arrives cropped as a SelectIconEvent, or, for the Facebook
 * source under a server setting, from the account picture; avatarSource records which. onNext
 * checks the avatar and nickname on the device, asks PersonalDetailDataManager about the name and
 * sets nextPending, and the ShineCheckNicknameEvent answer decides whether RegisterUserInfoAct
 * opens. The EventBus registration in onCreate is matched by the unregister in onDestroy.
 */
package com.cm.show.ui.act.register;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cm.common.io.FileUtils;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.detail.view.AsyncCircleImageView;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.event.CmLoginSuccessEvent;
import com.cm.show.pages.login.event.SelectIconEvent;
import com.cm.show.pages.login.event.ShineCheckNicknameEvent;
import com.cm.show.pages.login.model.FacebookLoginInfo;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cm.show.pages.login.utils.UserUtils;
import com.cm.show.pages.personal.adapter.PersonalDetailDataManager;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.shine.ShineActCustomTitleLayout;
import com.cm.show.ui.shine.ShineBaseActivity;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

/**
 * First step of the profile after sign-up: the avatar (from the camera or the album, cropped, or
 * the Facebook picture) and the nickname, checked with the server. "Next" opens the rest of the
 * profile (RegisterUserInfoAct), which registers the user. source: 1 Facebook, 2 email sign-up,
 * 3 email login, 4 phone.
 */
public class RegisterAvatarEditActivity extends ShineBaseActivity implements View.OnClickListener {

    /**
     * Request code of the camera shot; onActivityResult matches it to fetch the saved Uri.
     */
    private static final int REQUEST_CAMERA = 4;
    /**
     * Key under which the checked nickname goes to RegisterUserInfoAct.
     */
    private static final String EXTRA_NICKNAME = "extra_nickname";

    /**
     * Built on first use, reused for later taps, dismissed in onDestroy.
     */
    Dialog avatarDialog;
    /** 1 camera, 2 album: where the last avatar pick went. */
    int channel;
    /** Key of the camera shot waiting in SelectIconHelper.captureUris. */
    long pendingRequestId;
    EditText nicknameEdit;
    /**
     * Trimmed input stored by onNext; it is passed to the next screen and decides whether Next is
     * enabled.
     */
    String nickname;
    /**
     * Starts true; any nickname error shown or a -10004 answer sets it false, and onNext then
     * refuses with the exists message until clearNicknameError or a 0 answer sets it true again.
     */
    boolean nicknameValid = true;
    AsyncCircleImageView avatarImage;
    /**
     * Only PICKED and DOWNLOADED let Next go on.
     */
    AvatarSource avatarSource = AvatarSource.NONE;
    /** 1 male, 2 female, 0 unknown (reports). */
    byte gender;
    /** Age from the account's birthday, 0 when unknown (reports). */
    int birthDateKey;
    byte reportSource;

    private ViewAnimator nicknameAnimator;
    private ImageView nicknameIcon;
    private View nicknameInvalidIcon;
    private View nicknameLine;
    private RegisterInvalidTipView invalidTipView;
    private RegisterBtmBtn nextButton;
    /** The nickname the server was last asked about, and whether Next waits for its answer. */
    private String checkingNickname;
    private boolean nextPending;

    public static void start(Context context, byte source) {
        Intent intent = ShineBaseActivity.createIntent(context, RegisterAvatarEditActivity.class, source);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_avator);
        readPageFromIntent();
        // readPageFromIntent has set pageFrom from the intent; source 1 below is Facebook.
        reportSource = pageFrom;

        ShineActCustomTitleLayout titleLayout = (ShineActCustomTitleLayout) findViewById(R.id.titleLayout);
        titleLayout.withTitleBack().withTitleText().setTitleText(getString(R.string.register_avator_title));
        titleLayout.setOnComponentClicked(new AvatarEditTitleClickListener(this));

        avatarImage = (AsyncCircleImageView) findViewById(R.id.login_avatar_iv);
        findViewById(R.id.login_avatar_frame).setOnClickListener(this);
        nicknameAnimator = (ViewAnimator) findViewById(R.id.nick_name_view_animator);
        nicknameIcon = (ImageView) findViewById(R.id.register_nickname_icon_iv);
        nicknameEdit = (EditText) findViewById(R.id.register_nickname_et);
        nicknameEdit.addTextChangedListener(new AvatarEditTextWatcher(this));
        nicknameInvalidIcon = findViewById(R.id.register_nickname_invalid_icon);
        nicknameInvalidIcon.setOnClickListener(new AvatarEditClearListener(this));
        nicknameLine = findViewById(R.id.register_nickname_line);
        invalidTipView = (RegisterInvalidTipView) findViewById(R.id.register_invalid_tip_view);
        nextButton = (RegisterBtmBtn) findViewById(R.id.login_avator_btn);
        nextButton.setBtnText(R.string.register_next);
        nextButton.setOnClickListener(this);

        // The helper state is reset and any file left at iconPath is removed before this screen
        // picks a new one.
        SelectIconHelper.reset();
        File oldIcon = new File(SelectIconHelper.iconPath);
        if (oldIcon.exists()) {
            oldIcon.delete();
        }
        // The Facebook profile is used only for source 1 when the server setting login_option is
        // 2.
        if (1 == reportSource && 2 == ServiceConfigManager.getInstance().getInt("login_option", 0)) {
            takeFacebookProfile();
        }
        updateSubmitState();
        // Registering last means events arrive only after every view the handlers use exists.
        EventBus.getDefault().register(this);
    }

    /**
     * The Facebook name, gender, age and picture start the profile.
     */
    private void takeFacebookProfile() {
        FacebookLoginInfo info = LoginDataHelper.getInstance().getFacebookLoginInfo();
        if (info == null) {
            return;
        }
        // Gender stays 0 for any other or missing value; case is ignored.
        if ("female".equalsIgnoreCase(info.gender)) {
            gender = 2;
        } else if ("male".equalsIgnoreCase(info.gender)) {
            gender = 1;
        }
        if (!TextUtils.isEmpty(info.birthday)) {
            // Age from the birthday read as MM/dd/yyyy; a negative result is stored as 0.
            birthDateKey = Math.max(0, ShineUIHelper.getAge(info.birthday, "MM/dd/yyyy"));
        }
        if (!TextUtils.isEmpty(info.name)) {
            // The text watcher added earlier in onCreate sees this text as if it were typed.
            nicknameEdit.setText(info.name);
        }
        if (info.avatarUri != null) {
            // The default big avatar shows until the picture loads; AvatarIconDownloadListener
            // receives the result.
            avatarImage.loadImage(info.avatarUri.toString(), new AvatarIconDownloadListener(this),
                    false, R.drawable.register_avatar_default_big);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (avatarDialog != null) {
            avatarDialog.dismiss();
            avatarDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_avatar_frame:
                // The keyboard is hidden before the dialog opens over it.
                hideKeyboard();
                showAvatarDialog();
                break;
            // The dialog's cancel button shares this listener.
            case R.id.cancel_btn:
                if (avatarDialog != null) {
                    avatarDialog.dismiss();
                }
                break;
            case R.id.login_avator_btn:
                hideKeyboard();
                onNext();
                break;
            default:
                break;
        }
    }

    private void showAvatarDialog() {
        if (avatarDialog == null) {
            avatarDialog = new Dialog(this);
            avatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            avatarDialog.setContentView(R.layout.dialog_choose_avatar);
            avatarDialog.findViewById(R.id.dialog_btn1).setOnClickListener(new AvatarCameraClickListener(this));
            avatarDialog.findViewById(R.id.dialog_btn2).setOnClickListener(new AvatarGalleryClickListener(this));
            avatarDialog.findViewById(R.id.cancel_btn).setOnClickListener(this);
        }
        avatarDialog.show();
    }

    /**
     * Checks the avatar and the nickname; a nickname the server has not answered for is asked
     * about first, and Next goes on when the answer says it is free.
     */
    private void onNext() {
        // A missing or failed avatar stops Next before the nickname is looked at.
        if (avatarSource != AvatarSource.PICKED && avatarSource != AvatarSource.DOWNLOADED) {
            invalidTipView.showMessage(R.string.register_avatar_empty_text1);
            return;
        }
        String name = nicknameEdit.getText().toString().trim();
        nickname = name;
        // Length is counted after the trim: "  ab " becomes "ab", 2 characters, and is refused.
        if (TextUtils.isEmpty(name) || name.length() < 3) {
            showNicknameError(R.string.register_nickname_invalid_tip);
            return;
        }
        if (!UserUtils.isValidUsername(name)) {
            showNicknameError(R.string.register_nickname_invalid_charactor_tip);
            return;
        }
        // A name already judged bad is not sent to the server again.
        if (!nicknameValid) {
            showNicknameError(R.string.shine_nickname_exists);
            return;
        }
        // Without a network nothing is sent and nothing waits.
        if (!checkNetworkAvailable()) {
            return;
        }
        // The name is remembered so that only its answer is taken, and Next waits for it behind
        // the loading dialog.
        checkingNickname = name;
        nextPending = true;
        showLoadingDialog(R.string.photostrim_tag_str_loading);
        PersonalDetailDataManager.getInstance().checkNickname(name);
    }

    private void openProfile() {
        Intent intent = ShineBaseActivity.createIntent(this, RegisterUserInfoAct.class, reportSource);
        intent.putExtra(EXTRA_NICKNAME, nickname);
        startActivity(intent);
    }

    public void onEventMainThread(ShineCheckNicknameEvent event) {
        // Answers for any other name are ignored.
        if (event == null || !TextUtils.equals(event.nickname, checkingNickname)) {
            return;
        }
        // The wait is read and cleared first, so one answer opens the next screen at most once.
        boolean next = nextPending;
        nextPending = false;
        dismissLoadingDialog();
        // -10004 is handled as a taken name.
        if (event.code == -10004) {
            nicknameValid = false;
            showNicknameError(R.string.shine_nickname_exists);
        } else if (event.code == 0) {
            nicknameValid = true;
            if (next && !isFinishing()) {
                openProfile();
            }
        } else if (next) {
            invalidTipView.showMessage(getString(R.string.register_network_error_tip));
        }
    }

    /**
     * The crop screen saved the picked picture: it becomes the avatar file.
     */
    public void onEventMainThread(SelectIconEvent event) {
        if (event == null || event.resultCode != 0 || event.data == null) {
            return;
        }
        try {
            // When the helper accepts the result and shows it, the cropped temp file is copied to
            // iconPath; a failed copy marks the avatar FAILED.
            if (SelectIconHelper.handleIconResult(event.data, this, avatarImage)) {
                avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FileUtils.copyFile(new File(SelectIconHelper.tempIconPath), new File(SelectIconHelper.iconPath));
                avatarSource = AvatarSource.PICKED;
            }
        } catch (IOException e) {
            avatarSource = AvatarSource.FAILED;
        }
        // Runs for every handled result, so the tips follow avatarSource.
        updateSubmitState();
    }

    public void onEventMainThread(CmLoginSuccessEvent event) {
        if (event != null && !isFinishing()) {
            // A login completed elsewhere ends this step.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go to the base class untouched.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        if (REQUEST_CAMERA == requestCode) {
            // The Uri saved for the shot is taken out of captureUris under pendingRequestId and
            // handed to the helper like an album pick.
            Uri shot = SelectIconHelper.getInstance().captureUris.remove(pendingRequestId);
            SelectIconHelper.pickIconFromUri(this, shot);
        } else if (SelectIconHelper.REQUEST_PICK_IMAGE == requestCode && data != null) {
            SelectIconHelper.pickIconFromUri(this, data.getData());
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The tip over the nickname asks for an avatar until there is one (other words after a failed
     * download), then says it is set.
     */
    private void showAvatarTips() {
        boolean hasAvatar = avatarSource == AvatarSource.PICKED || avatarSource == AvatarSource.DOWNLOADED;
        TextView askTip = (TextView) findViewById(R.id.login_avatar_tv1);
        // FAILED shows the asking wording; animator child 1 shows once there is an avatar, child 0
        // before that.
        askTip.setText(avatarSource == AvatarSource.FAILED
                ? R.string.register_avatar_empty_text1 : R.string.register_avatar_text1);
        nicknameAnimator.setDisplayedChild(hasAvatar ? 1 : 0);
    }

    final void hideKeyboard() {
        hideSoftInput();
    }

    final void clearNicknameError() {
        // Clearing the error also drops a bad verdict, so the next onNext checks the name again.
        nicknameValid = true;
        invalidTipView.hide();
    }

    /**
     * AvatarEditState.TYPE_FIRST: the nickname is being edited; TYPE_SECOND: it is wrong.
     */
    final void setEditState(int state) {
        // TYPE_SECOND paints the icon, text and line in the error red and shows the clear icon;
        // any other state puts them back.
        if (AvatarEditState.TYPE_SECOND == state) {
            nicknameIcon.setImageResource(R.drawable.register_nickname_wrong_icon);
            nicknameEdit.setTextColor(Color.parseColor("#FC4D1E"));
            nicknameLine.setBackgroundColor(Color.parseColor("#FC4D1E"));
            nicknameInvalidIcon.setVisibility(View.VISIBLE);
        } else {
            nicknameIcon.setImageResource(R.drawable.register_nickname_selected_icon);
            nicknameEdit.setTextColor(getResources().getColor(R.color.black));
            nicknameLine.setBackgroundColor(getResources().getColor(R.color.register_line_gray2));
            nicknameInvalidIcon.setVisibility(View.GONE);
        }
    }

    private void showNicknameError(int tipRes) {
        // Every nickname error, a short name included, marks the nickname invalid.
        nicknameValid = false;
        setEditState(AvatarEditState.TYPE_SECOND);
        invalidTipView.showMessage(tipRes);
    }

    final void updateSubmitState() {
        showAvatarTips();
        // Next follows the stored nickname field, not the current text of the edit box.
        nextButton.setEnabled(!TextUtils.isEmpty(nickname));
    }
}
