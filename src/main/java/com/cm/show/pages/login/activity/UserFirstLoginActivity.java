/*
 * Runs the first screen of login and registration: a background video, phone, email and login
 * buttons, and a Facebook button whose look and position depend on the reported Facebook install
 * type. The Facebook path is a chain of EventBus replies. A FaceBookLoginEvent with code 1
 * triggers LoginService.checkUserExists, and its ShineIsUserExistsEvent either signs an existing
 * user in, loads the Facebook avatar for automatic registration, or falls back to
 * RegisterAvatarEditActivity. registerWithFacebookInfo sends the profile, and
 * ShineRegisterNicknameEvent answers it. loginSource, isNewUserFlow and loginClicked shape the
 * analytics reports sent on show, on Facebook click and on leaving.
 */
package com.cm.show.pages.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.show.application.ShowApplication;
import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.login.FacebookLogin;
import com.cm.show.pages.login.FacebookLogin$OnFacebookBtnClickListener;
import com.cm.show.pages.login.FacebookLoginCommons;
import com.cm.show.pages.login.LoadingDlgManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.LoginLog;
import com.cm.show.pages.login.LoginService;
import com.cm.show.pages.login.event.CmLoginSuccessEvent;
import com.cm.show.pages.login.event.FaceBookLoginEvent;
import com.cm.show.pages.login.event.ShineIsUserExistsEvent;
import com.cm.show.pages.login.event.ShineRegisterNicknameEvent;
import com.cm.show.pages.login.model.FacebookLoginInfo;
import com.cm.show.pages.login.utils.SelectIconHelper;
import com.cm.show.pages.login.utils.UserUtils;
import com.cm.show.pages.login.view.SimpleVideoView;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.pages.welcome.WelcomeActivity;
import com.cm.show.ui.LinearGradientRectShape;
import com.cm.show.ui.RoundRectShape;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.act.register.RegisterAvatarEditActivity;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.util.AppLoggerUtils;
import com.cmcm.shine.R;
import com.facebook.FacebookSdk;
import com.facebook.common.logging.FLog;
import com.facebook.comparison.adapters.Drawables;
import com.facebook.comparison.configs.imagepipeline.ImagePipelineConfigFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.login.LoginManager;

import de.greenrobot.event.EventBus;

public final class UserFirstLoginActivity extends BaseActivity implements
        FacebookLogin$OnFacebookBtnClickListener {
    private static final String animationWebpPath = ShowApplication.getInstance()
            .getWebpCacheDir() + "animation.webp";

    private static final String videoPath = ShowApplication.getInstance().getMp4Dir()
            + "shine_login.mp4";

    private SimpleVideoView videoView;
    FrameLayout placeHolderLayout;
    private View buttonGroup;
    private View phoneButton;
    private View mailButton;
    private LoadingDlgManager loadingDialog;
    private FacebookLogin facebookLogin;
    /**
     * Set by the Facebook and register buttons. While it is false, onDestroy reports the screen as
     * left without logging in.
     */
    boolean loginClicked;
    /**
     * 1 when the LOGIN_SOURCE_IF_NEW preference had not yet been stored, 2 afterwards; passed to
     * every reportStaticRegister call.
     */
    byte loginSource;
    /**
     * Sent as 1 while true and 2 when false in the registration reports.
     */
    boolean isNewUserFlow = true;
    /**
     * Set just before the profile-based registration request, so the nickname reply also sends the
     * registration-info reports.
     */
    boolean facebookRegistering;

    /**
     * Registers straight from the cached Facebook profile. Gender maps to code 2 for female and 1
     * otherwise, and a birthday such as 03/15/1990 becomes 1990-03-15. With no cached profile, the
     * user is sent to the avatar editor instead.
     */
    final void registerWithFacebookInfo() {
        FacebookLoginInfo facebookLoginInfo = LoginDataHelper.getInstance().getFacebookLoginInfo();
        if (facebookLoginInfo != null) {
            String userName = facebookLoginInfo.name;
            String gender = facebookLoginInfo.gender;
            String birthday = facebookLoginInfo.birthday;
            String accountId = facebookLoginInfo.location;
            String accountInfo = facebookLoginInfo.email;
            String genderCode = "1";
            if ("female".equalsIgnoreCase(gender)) {
                genderCode = "2";
            } else if ("male".equalsIgnoreCase(gender)) {
                genderCode = "1";
            }
            // reorder a slash-separated month/day/year date into year-month-day
            if (!TextUtils.isEmpty(birthday)) {
                String[] parts = birthday.split("/");
                // Dates with fewer than three slash-separated parts are sent unchanged.
                if (parts.length > 2) {
                    birthday = parts[2] + "-" + parts[0] + "-" + parts[1];
                }
            }
            facebookRegistering = true;
            // The trailing 1 is the source checked as event.source in
            // onEventMainThread(ShineRegisterNicknameEvent); other values are ignored there.
            LoginService.registerUserInfo(this, SelectIconHelper.iconPath, userName, birthday,
                    genderCode, accountId, accountInfo, (byte) 1);
        } else {
            RegisterAvatarEditActivity.start(this, (byte) 1);
        }
    }

    /**
     * Opens the avatar editor with the same source value 1 used throughout this screen.
     */
    final void startAvatarEdit() {
        RegisterAvatarEditActivity.start(this, (byte) 1);
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte) 21);
        super.onCreate2(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginLog.log("in UserFirstLoginActivity onCreate");
        LoginService.clearLoginData();

        FacebookSdk.sdkInitialize(getApplicationContext());
        // The Facebook session is logged out, so the next Facebook button press starts a new login
        // instead of reusing a token.
        LoginManager.getInstance().logOut();
        FacebookSdk.sdkInitialize(getApplicationContext());
        EventBus.getDefault().register(this);
        Context context = ApplicationDelegate.getContext();
        Drawables.init(getResources());
        FLog.setMinimumLoggingLevel(FLog.WARN);
        // Fresco must be initialized before any of its views are inflated, so this precedes
        // setContentView.
        Fresco.initialize(context,
                ImagePipelineConfigFactory.getImagePipelineConfig(context));
        setContentView(R.layout.first_login_activity);
        // Alpha 0 gives a fully transparent window background, leaving all drawing to the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        loadingDialog = new LoadingDlgManager(this);
        videoView = (SimpleVideoView) findViewById(R.id.videoView);
        placeHolderLayout = (FrameLayout) findViewById(R.id.placeHolder);
        videoView.setOnPreparedListener(new UserFirstLoginPreparedListener(this));
        videoView.setOnCompletionListener(new UserFirstLoginCompletionListener(this));
        findViewById(R.id.coverView).setBackgroundDrawable(
                new ShapeDrawable(new LinearGradientRectShape(
                        LinearGradientRectShape.Gravity.VERTICAL, Color
                                .parseColor("#00000000"), Color.parseColor("#A9000000"))));
        findViewById(R.id.logoLayout).findViewById(R.id.logoIv)
                .setBackgroundResource(R.drawable.user_first_login_act_logo);

        buttonGroup = findViewById(R.id.btnGrpLayout);
        
        phoneButton = buttonGroup.findViewById(R.id.phoneBtnFrame);
        phoneButton.setOnClickListener(new PhoneRegisterClickListener(this));
        
        mailButton = buttonGroup.findViewById(R.id.mailBtnFrame);
        mailButton.setOnClickListener(new EmailRegisterClickListener(this));
        
        findViewById(R.id.loginLayout).setOnClickListener(
                new LoginClickListener(this));
        
        // init returns the configured FacebookLogin. onActivityResult later feeds its
        // callbackManager, and onDestroy stops its profileTracker.
        facebookLogin = new FacebookLoginCommons(this, savedInstanceState,
        loadingDialog).init();
        facebookLogin.bindLoginLayout(
                (RelativeLayout) buttonGroup.findViewById(R.id.facebookLoginRL), this);
        // Routes Facebook button presses to onFacebookBtnClick for click reporting.
        facebookLogin.btnClickListener = this;
        final int roundRectRadius = DimenUtils.dipToPx(this, 4);
        final int roundRectWidth = DimenUtils.dipToPx(this, 1.5f);
        final int phoneMailGroupBottomMargin = DimenUtils.dipToPx(this, 14);
        final View fbLoginView = buttonGroup.findViewById(R.id.facebookLoginRL);
        final TextView fbLoginTv = (TextView) buttonGroup.findViewById(R.id.loginTipTV);
        // Only the value 4 gives an outlined white Facebook button and orange phone and email
        // buttons, with Facebook placed below the email button. Any other value gives a filled
        // blue Facebook button and grey phone and email buttons, with the phone button placed
        // below the tips area.
        int fbInstalledType = NormalTools.getFacebookInstallType(ApplicationDelegate
                .getContext());
        if (4 == fbInstalledType) {
            fbLoginView.setBackgroundDrawable(ShineUIHelper.createSelector(
                    new ShapeDrawable(new RoundRectShape(roundRectWidth,
                            Color.WHITE, 0, roundRectRadius)), new ShapeDrawable(
                            new RoundRectShape(roundRectWidth, Color
                                    .parseColor("#99FFFFFF"), 0,
                                    roundRectRadius))));
            fbLoginTv.setText(R.string.facebook);
            fbLoginTv.setTextColor(Color.WHITE);
            phoneButton.setBackgroundDrawable(createOrangeButtonDrawable(
                    roundRectRadius, roundRectWidth));
            mailButton.setBackgroundDrawable(createOrangeButtonDrawable(
                    roundRectRadius, roundRectWidth));
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) fbLoginView
                    .getLayoutParams();
            layoutParam.addRule(RelativeLayout.BELOW, mailButton.getId());
            layoutParam.topMargin = phoneMailGroupBottomMargin;
            fbLoginView.setLayoutParams(layoutParam);
        } else {
            fbLoginView.setBackgroundDrawable(ShineUIHelper.createSelector(
                    new ShapeDrawable(new RoundRectShape(roundRectWidth, Color
                            .parseColor("#3F64A1"), Color.parseColor("#3F64A1"),
                            roundRectRadius)), new ShapeDrawable(
                            new RoundRectShape(roundRectWidth, Color.parseColor("#294670"),
                                    Color.parseColor("#294670"), roundRectRadius))));

            phoneButton.setBackgroundDrawable(createGreyButtonDrawable(
                    roundRectRadius, roundRectWidth));
            mailButton.setBackgroundDrawable(createGreyButtonDrawable(
                    roundRectRadius, roundRectWidth));
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) phoneButton
                    .getLayoutParams();
            layoutParam.addRule(RelativeLayout.BELOW, R.id.tipsLayout);
            layoutParam.topMargin = phoneMailGroupBottomMargin;
            phoneButton.setLayoutParams(layoutParam);
        }

        // The first run finds no LOGIN_SOURCE_IF_NEW, reads -1, sets loginSource to 1 and stores
        // 2. Every later run reads 2 and sets loginSource to 2.
        SharedPreferences sp = getSharedPreferences("LOGIN_SP_NAME",
                MODE_MULTI_PROCESS);
        if (sp != null) {
            int spSource = sp.getInt("LOGIN_SOURCE_IF_NEW", -1);
            if (-1 == spSource) {
                loginSource = 1;
                sp.edit().putInt("LOGIN_SOURCE_IF_NEW", 2).commit();
            } else {
                loginSource = 2;
            }
        }

        // Page-show id 5 marks the first visit and 6 marks later ones.
        if (1 == loginSource) {
            AppLoggerUtils.getInstance().logPageShow(5);
        } else {
            AppLoggerUtils.getInstance().logPageShow(6);
        }
        // Action byte 4 is the show report. onDestroy sends 5 when no Facebook click happened, and
        // onFacebookBtnClick sends 1.
        ShineInfocReporter.reportStaticRegister(loginSource,
                (byte) 2,
                (byte) 4,
                isNewUserFlow ? (byte) 1
                        : (byte) 2, 0);
    }

    @Override
    public void onResume() {
        // Called on every resume, including on return from another screen, so the video is
        // reloaded and plays from the start; onPause only pauses it.
        onVideoFinished();
        super.onResume();
        LoginLog.log("in UserFirstLoginActivity onResume");
    }

    @Override
    public void onPause() {
        LoginLog.log("in UserFirstLoginActivity onPause");
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        // Shows the placeholder over the video while the screen is not visible.
        if (placeHolderLayout != null) {
            placeHolderLayout.setVisibility(View.VISIBLE);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LoginLog.log("in UserFirstLoginActivity onDestroy");
        if (null != facebookLogin) {
            // Stops Facebook profile tracking, so the tracker no longer delivers profile changes
            // to this activity.
            if (facebookLogin.profileTracker != null) {
                facebookLogin.profileTracker.stopTracking();
            }
        }
        if (videoView != null) {
            videoView.stopPlayback();
            // Nulled so later lifecycle calls that check videoView skip it.
            videoView = null;
        }

        EventBus.getDefault().unregister(this);
        // Leaving without a Facebook click reports action 5 with the time spent in whole seconds;
        // activeTime is in milliseconds, so 45300 ms reports 45.
        if (!loginClicked) {
            ShineInfocReporter.reportStaticRegister(loginSource,
                    (byte) 2,
                    (byte) 5,
                    isNewUserFlow ? (byte) 1
                            : (byte) 2,
                    (int) (activeTime / 1000));
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // With no valid login but preview data available, the welcome screen is reopened with jump
        // tag 1 before this screen closes.
        if (!ShineNavigation.checkLoginValid()) {
            if (ShineNavigation.hasPreviewData()) {
                WelcomeActivity.startWithJumpTag(this, (byte) 1);
            }
        }
        super.onBackPressed();
    }

    /**
     * Any successful login reported on the bus closes this screen.
     */
    public void onEventMainThread(CmLoginSuccessEvent event) {
        if (event != null) {
            finish();
        }
    }

    public void onEventMainThread(FaceBookLoginEvent event) {
        if (event != null) {
            int errorCode = event.errorCode;
            // Code 1 continues to the server-side user check; the loading dialog stays up until a
            // later reply hides it.
            if (1 == errorCode) {
                LoginService.checkUserExists(UserFirstLoginActivity.this);
            } else {
                loadingDialog.hide();
                // Category 0 picks the error text for this event's codes; the user-exists handler
                // uses category 1.
                int strId = LoginDataHelper.getInstance().getErrorTipRes(0, errorCode);
                if (R.string.market_no_net_content == strId || R.string.operate_failed == strId) {
                    CustomToast.showMessage(this,
                            getString(strId) + " code:" + errorCode,
                            Toast.LENGTH_SHORT);
                } else {
                    CustomToast.showMessage(this,
                            getString(strId), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    public void onEventMainThread(ShineIsUserExistsEvent event) {
        if (event != null) {
            // Replies are handled only when the login_option config value is 2; otherwise the
            // event is ignored.
            if (2 == ServiceConfigManager.getInstance().getInt("login_option", 0)) {
                int errorCode = event.code;
                // Code 0 leads to automatic registration when the profile has an avatar, name,
                // gender, birthday and location and the name is valid. Any missing piece sends the
                // user to the avatar editor instead.
                if (0 == errorCode) {
                    final FacebookLoginInfo facebookLoginInfo = LoginDataHelper.getInstance()
                            .getFacebookLoginInfo();
                    if (null != facebookLoginInfo) {
                        String userName = facebookLoginInfo.name;
                        Uri avatarUri = facebookLoginInfo.avatarUri;
                        if (null != avatarUri) {
                            if (!TextUtils.isEmpty(userName)
                                    && !TextUtils.isEmpty(facebookLoginInfo.gender)
                                    && !TextUtils.isEmpty(facebookLoginInfo.birthday)
                                    && !TextUtils.isEmpty(facebookLoginInfo.location)) {
                                int textLen;
                                // Because && binds tighter than ||, a name passes either at
                                // exactly 2 characters and all Chinese, or at 3 to 20 characters
                                // that pass isValidUsername. A 2-letter Latin name such as Al
                                // therefore goes to the avatar editor.
                                if ((textLen = userName.length()) == 2
                                        && UserUtils.isAllChinese(userName)
                                        || (textLen >= 3 && textLen <= 20)
                                        && UserUtils.isValidUsername((CharSequence) userName)) {
                                    // The dialog stays visible while the avatar loads at 50 dp;
                                    // AvatarLoadListener handles the result.
                                    ImageLoader.getInstance(this)
                                            .load(new KLoadContext<Bitmap>(avatarUri.toString()),
                                                    new AvatarLoadListener(this),
                                                    DimenUtils.dipToPx((Context) this, 50));
                                } else {
                                    loadingDialog.hide();
                                    RegisterAvatarEditActivity.start(this, (byte) 1);
                                }
                            } else {
                                loadingDialog.hide();
                                RegisterAvatarEditActivity.start(this, (byte) 1);
                            }
                        } else {
                            loadingDialog.hide();
                            RegisterAvatarEditActivity.start(this, (byte) 1);
                        }
                    } else {
                        loadingDialog.hide();
                        RegisterAvatarEditActivity.start(this, (byte) 1);
                    }
                } else if (-10001 == errorCode) {
                    loadingDialog.hide();
                    LoginDataHelper.getInstance().saveLoginUserInfo(event.data);
                    LoginDataHelper.getInstance().enterMainPage(this, false);
                    finish();
                } else {
                    loadingDialog.hide();
                    int strId = LoginDataHelper.getInstance().getErrorTipRes(1, errorCode);
                    if (R.string.market_no_net_content == strId
                            || R.string.operate_failed == strId) {
                        CustomToast.showMessage(this,
                                getString(strId) + " code:" + errorCode,
                                Toast.LENGTH_SHORT);
                    } else {
                        CustomToast.showMessage(this,
                                getString(strId), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (facebookLogin != null) {
            LoginLog.log("facebook requestCode = " + requestCode + " resultCode = " + resultCode);
            facebookLogin.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the click report with action 1 and login status 1; setting loginClicked first keeps
     * onDestroy from also sending action 5.
     */
    @Override
    public void onFacebookBtnClick() {
        LoginLog.log("UserFirstLoginActivity::onClick");
        loginClicked = true;
        ShineInfocReporter.reportStaticRegister(loginSource,
                (byte) 2,
                (byte) 1,
                isNewUserFlow ? (byte) 1
                        : (byte) 2, 0);
        AppLoggerUtils.getInstance().logLoginStatus(1);
    }

    final void onVideoFinished() {
        // raw resource of the login background video
        String path = "android.resource://" + getPackageName() + "/" + R.raw.shine_login;
        Uri uri = Uri.parse(path);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Grey selector used for the phone and email buttons when the Facebook type is not 4; both
     * shapes share one radius and stroke width.
     */
    private static Drawable createGreyButtonDrawable(int radius, int strokeWidth) {
        return ShineUIHelper.createSelector(
                new ShapeDrawable(new RoundRectShape(strokeWidth, Color
                        .parseColor("#FFE5E5E5"), 0, radius)),
                new ShapeDrawable(new RoundRectShape(strokeWidth, Color
                        .parseColor("#99FFFFFF"), Color.parseColor("#33000000"), radius)));
    }

    /**
     * Orange counterpart used when the Facebook type is 4, with a darker orange second shape.
     */
    private static Drawable createOrangeButtonDrawable(int roundRectRadius,
            int roundRectWidth) {
        return ShineUIHelper.createSelector(
                new ShapeDrawable(new RoundRectShape(roundRectWidth, Color
                        .parseColor("#FF7129"), Color.parseColor("#FF7129"),
                        roundRectRadius)), new ShapeDrawable(new RoundRectShape(roundRectWidth,
                        Color.parseColor("#B34D17"), Color.parseColor("#B34D17"),
                        roundRectRadius)));
    }
    
    /**
     * Reply to registerUserInfo; the dialog is hidden before any check. Only source 1 is handled.
     * Code 0 records the registration time, saves the returned user info when present, and enters
     * the main page with true, the only call here that passes true. Any other code falls back to
     * the avatar editor.
     */
    public void onEventMainThread(ShineRegisterNicknameEvent event) {
        loadingDialog.hide();
        if (event != null && 1 == event.source) {
            if (event.code == 0) {
                // The registration-info reports go out only for registrations started from the
                // cached Facebook profile.
                if (facebookRegistering) {
                    ShineInfocReporter.reportRegisterInfoShow(
                            (byte) 0,
                            (byte) 4);
                    ShineInfocReporter
                            .reportRegisterInfoRegisterClick(
                                    (byte) 2,
                                    (byte) 0,
                                    (byte) 0,
                                    (byte) 4,
                                    (byte) 2,
                                    0);
                }
                ServiceConfigManager.getInstance().putLong("user_regist_time",
                        System.currentTimeMillis());
                if (event.userInfo != null) {
                    LoginDataHelper.getInstance().saveLoginUserInfo(event.userInfo);
                }
                LoginDataHelper.getInstance().enterMainPage(this, true);
                finish();
            } else {
                RegisterAvatarEditActivity.start(this, (byte) 1);
            }
        }
    }
}
