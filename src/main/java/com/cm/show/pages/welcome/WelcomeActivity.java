/*
 * Entry screen that picks where the app goes next and leaves after one second. onCreate reads the
 * launch extras and turns an unspecified jumpTag into camera or first login based on login state.
 * It then sets up the matching splash view and queues NavigateTask, which reads jumpTag later. It
 * also initializes reporting and login data, broadcasts a home-screen shortcut once for users
 * without login data, logs the page show and starts an image load. Callers inside the app use
 * start or startWithJumpTag, which mark the launch as not from the system.
 */
package com.cm.show.pages.welcome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cm.common.common.DimenUtils;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.view.ShowStarDialog;
import com.cm.show.report.ShineReportManager;
import com.cm.show.ui.act.camera.CameraAnimLayout;
import com.cm.show.util.AppLoggerUtils;
import com.cmcm.shine.R;

public final class WelcomeActivity extends BaseActivity {
    /**
     * The handler is created with the activity on the main thread, so the delayed navigation runs
     * there too.
     */
    private Handler handler = new Handler();
    private boolean canNavigate;
    /**
     * Defaults to true, so a launch without the extra is handled as a system launch.
     */
    private boolean systemLaunch = true;
    // 0: 未指定, 1: 相机页, 2: 主页, 3: 首次登录页
    byte jumpTag = 0;
    /**
     * Tag 0 lets onCreate choose the target from the login state.
     */
    public static boolean start(Context context) {
        return startWithJumpTag(context, (byte) 0);
    }

    /**
     * Returns false only when the context is null. The false system flag keeps onCreate from
     * resetting navigation.
     */
    public static boolean startWithJumpTag(Context context, byte jumpTag) {
        boolean success = false;

        Intent intent = null;
        if (context != null) {
            intent = new Intent(context, WelcomeActivity.class);
            intent.putExtra(WelcomeActivity.KEY_SYSTEM_LAUNCH, false);
        }
        if (intent != null) {
            intent.putExtra(WelcomeActivity.KEY_JUMP_TAG, jumpTag);
            context.startActivity(intent);
            success = true;
        }

        return success;
    }

    private static final String KEY_SYSTEM_LAUNCH = "extra_system";
    private static final String KEY_JUMP_TAG = "extra_jump_tag";

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        setShineByte((byte) 1);
        super.onCreate2(savedInstanceState);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.index_activity);

        // Login validity decides both the target page and whether the camera animation shows its
        // navigate button.
        canNavigate = ShineNavigation.checkLoginValid();

        Intent intent = getIntent();
        if (intent != null) {
            // A launch from the launcher or from the shortcut carries no extras, so systemLaunch
            // stays true and jumpTag stays 0.
            systemLaunch = intent.getBooleanExtra(KEY_SYSTEM_LAUNCH, systemLaunch);
            jumpTag = intent.getByteExtra(KEY_JUMP_TAG, jumpTag);
        }

        // Only an unspecified tag is resolved here: it becomes 1 with a valid login, otherwise 3,
        // so tag 2 only ever comes from a caller. A system launch also resets navigation first;
        // e.g. a launcher start with a valid login resets navigation, then sets jumpTag to 1.
        if (jumpTag == 0) {
            if (systemLaunch) {
                ShineNavigation.reset();
                ShineNavigation.isEnabled();
                if (canNavigate) {
                    jumpTag = 1;
                } else {
                    jumpTag = 3;
                }
            } else {
                if (canNavigate) {
                    ShineNavigation.isEnabled();
                    jumpTag = 1;
                } else {
                    jumpTag = 3;
                }
            }
        }

        ShineReportManager.getInstance();
        ShineLoginUserInfo.getToken();
        ShineReportManager.init();

        FrameLayout logoFrame = (FrameLayout) findViewById(R.id.logoFrame);
        CameraAnimLayout cameraAnimLayout = (CameraAnimLayout)findViewById(R.id.cameraAnimLayout);
        // First login shows a still background and the logo; the other targets show the camera
        // animation instead.
        if (3 == jumpTag) {
            ImageView loginBg = (ImageView) findViewById(R.id.loginBg);
            loginBg.setImageResource(R.drawable.shine_login_first_frame);
            loginBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            logoFrame.setVisibility(View.VISIBLE);
            View logoIv = logoFrame.findViewById(R.id.logoIv);
            logoIv.setBackgroundResource(R.drawable.user_first_login_act_logo);

            cameraAnimLayout.setVisibility(View.GONE);
        } else {
            logoFrame.setVisibility(View.GONE);

            cameraAnimLayout.setVisibility(View.VISIBLE);
            // The navigate button is hidden when the login is invalid or preview data already
            // exists, which can happen when a caller passed tag 2.
            if (!canNavigate || ShineNavigation.hasPreviewData()) {
                cameraAnimLayout.setNavigateBtnVisibility(View.INVISIBLE);
            }
        }

        //delay 1s
        handler.postDelayed(new NavigateTask(WelcomeActivity.this), 1000);

        // The work below runs before the delayed navigation, because that task is queued on this
        // same main-thread handler.
        LoginDataHelper.init();

        // 添加桌面快捷方式,尚未创建过时才创建
        final ServiceConfigManager manager = ServiceConfigManager.getInstance();
        // Any stored value other than shortcut_created, compared ignoring case, counts as not yet
        // created.
        final String preVC = manager.getString("com.cm.show.SHINE_CREATE_SHORTCUT", "");
        final boolean needShortcut;
        if (TextUtils.isEmpty(preVC) || !preVC.equalsIgnoreCase("shortcut_created")) {
            needShortcut = true;
        } else {
            needShortcut = false;
        }

        // Users with stored login data get no broadcast and the flag stays unset, so this check
        // repeats on later launches.
        if (needShortcut && !LoginDataHelper.hasLoginData()) {
            final Context ctx = ApplicationDelegate.getContext();
            final Intent addShortCutIntent = new Intent(
                    "com.android.launcher.action.INSTALL_SHORTCUT"
            );
            // 快捷方式的标题
            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ctx.getString(R.string.app_name));
            // 不允许重复创建
            addShortCutIntent.putExtra("duplicate", false);

            // 快捷方式的动作
            Intent addShortCut1 = new Intent(Intent.ACTION_MAIN);
            // The shortcut relaunches this activity with no extras, so that launch is treated as a
            // system launch.
            addShortCut1.setClassName(this, WelcomeActivity.class.getName());
            addShortCut1.addCategory(Intent.CATEGORY_LAUNCHER);
            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, addShortCut1);

            // 快捷方式的图标
            Parcelable icon = Intent.ShortcutIconResource.fromContext(ctx, R.drawable.icon);
            addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

            // 发送广播
            ctx.sendBroadcast(addShortCutIntent);

            // The flag is written right after the broadcast is sent; nothing checks whether the
            // launcher actually added the shortcut.
            ServiceConfigManager.getInstance().putString("com.cm.show.SHINE_CREATE_SHORTCUT", "shortcut_created");
        }

        AppLoggerUtils.getInstance().logPageShow(1);

        final String picUrl = ShowStarDialog.getStaticPicUrl();
        if (!TextUtils.isEmpty(picUrl)) {
            // The size passed to the loader is 50 dp converted to pixels. The result goes only to
            // the empty listener, so nothing shown here changes.
            final int logoSize = DimenUtils.dipToPx(this, 50.0F);
            final KLoadContext<Bitmap> loadCtx = new KLoadContext<>(picUrl);
            ImageLoader.getInstance(this).load(loadCtx, new LogoImageListener(this), logoSize);
        }
    }
}
