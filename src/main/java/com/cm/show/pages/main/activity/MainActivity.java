package com.cm.show.pages.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.BaseActivity;
import com.cm.show.pages.login.LoadingDlgManager;
import com.cm.show.pages.main.event.ReceiveMsg;
import com.cm.show.pages.main.event.ShineListCardCameraControlEvent;
import com.cm.show.pages.main.event.ShineVideoPlayControlEvent;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.main.utils.RedPointHelper;
import com.cm.show.pages.photo.camera.CameraActivity;
import com.cm.show.pages.photo.camera.CameraTagInfo;
import com.cm.show.ui.MainActNavigateView;
import com.cm.show.ui.act.camera.CameraAnimLayout;
import com.cm.show.ui.act.main.personal.MainPersonalFragment;
import com.cm.show.ui.act.main.shine.cardview.ShineCardCameraView;
import com.cmcm.shine.R;

import de.greenrobot.event.EventBus;

/**
 * The home shell: MainFragment (Shine, Following and Hot pages) and the personal tab, switched by
 * the bottom navigation, with the centre shoot button that plays the cover animation into the
 * camera screen and back.
 */
public class MainActivity extends BaseActivity {

    public enum NavigateTab {
        NAVIGATE_MAIN, NAVIGATE_PERSONAL
    }

    private static final String EXTRA_NAVIGATE_TAB = "extra_navigate_tab";
    private static final String EXTRA_PAGE_TAB = "extra_page_tab";
    private static final String EXTRA_AUTO_REFRESH = "extra_auto_refresh";
    private static final String EXTRA_FAVOR_FROM_PUSH = "extra_favor_from_push";
    private static final String KEY_LOCATION_DIALOG_SHOWN = "main_location_dialog_shown";
    private static final String TAG_MAIN_FRAGMENT = "main_fragment";
    private static final String TAG_PERSONAL_FRAGMENT = "main_personal_fragment";

    public MainFragment mainFragment;
    public MainPersonalFragment personalFragment;
    public MainActNavigateView navigateView;
    CameraAnimLayout cameraAnimLayout;
    View shootButton;

    NavigateTab currentTab = NavigateTab.NAVIGATE_MAIN;
    boolean cameraAnimating;
    long lastCameraClickTime;
    /** Where the camera is opened from, sent as extra_page_from: 1 shoot button, 2 shine camera card, 6 personal tab. */
    byte pageFrom = 1;
    CameraTagInfo cameraTagInfo;

    /** Set by a push for the following page; cleared once that visit is reported. */
    public boolean openFavorFromPush;
    /** One-shot: the page named by the intent refreshes when it shows. */
    public boolean autoRefresh;

    /** A closing camera animation to play when the shell shows again. */
    private CameraAnimEvent pendingCameraEvent;

    private final LogoutReceiver logoutReceiver = new LogoutReceiver(this);

    /**
     * Intent of the home page: tab 0 Shine, 1 Following, 2 Hot.
     */
    public static Intent buildMainIntent(Context context, int tab, boolean autoRefresh,
                                         boolean openFavorFromPush) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_NAVIGATE_TAB, NavigateTab.NAVIGATE_MAIN.ordinal());
        intent.putExtra(EXTRA_PAGE_TAB, tab);
        intent.putExtra(EXTRA_AUTO_REFRESH, autoRefresh);
        intent.putExtra(EXTRA_FAVOR_FROM_PUSH, openFavorFromPush);
        return intent;
    }

    /**
     * Intent of the personal tab.
     */
    public static Intent buildPersonalIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_NAVIGATE_TAB, NavigateTab.NAVIGATE_PERSONAL.ordinal());
        return intent;
    }

    /**
     * Starts the shell from any context; outside an activity it gets a task of its own.
     */
    public static void startWithIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // MainFragment shares this manager with its pager, so it exists before the fragment.
        loadingDlgManager = new LoadingDlgManager(this);

        navigateView = (MainActNavigateView) findViewById(R.id.mainActNavigateView);
        navigateView.setCallback(new NavigateCallback(this));
        shootButton = findViewById(R.id.shootBtn);
        shootButton.setOnTouchListener(new NavigateTouchListener(this));
        cameraAnimLayout = (CameraAnimLayout) findViewById(R.id.cameraAnimLayout);
        cameraAnimLayout.setCurvature(1F);
        cameraAnimLayout.setVisibility(View.INVISIBLE);

        FragmentManager fm = getSupportFragmentManager();
        mainFragment = (MainFragment) fm.findFragmentByTag(TAG_MAIN_FRAGMENT);
        personalFragment = (MainPersonalFragment) fm.findFragmentByTag(TAG_PERSONAL_FRAGMENT);
        FragmentTransaction ft = fm.beginTransaction();
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            ft.add(R.id.main_container, mainFragment, TAG_MAIN_FRAGMENT);
        }
        if (personalFragment == null) {
            personalFragment = new MainPersonalFragment();
            ft.add(R.id.main_container, personalFragment, TAG_PERSONAL_FRAGMENT)
                    .hide(personalFragment);
        }
        ft.commit();
        fm.executePendingTransactions();

        EventBus.getDefault().register(this);
        registerReceiver(logoutReceiver, new IntentFilter(LogoutReceiver.ACTION_LOGOUT));
        readIntent(getIntent());
        BackgroundThreadPool.execute(new ReportNavigateTabRunnable(this));
        showLocationDialogIfNeeded();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag page locks the feed's camera card; the home shell owns it again.
        ShineCardCameraView.setEventLock(false);
        MainRequestManager.getInstance().requestCommentsCount();
        if (pendingCameraEvent != null) {
            pendingCameraEvent = null;
            playCameraCloseAnimation();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    /**
     * The camera screen asks, when it returns here (type 1), for the closing animation.
     */
    public void onEventMainThread(CameraAnimEvent event) {
        if (event != null && 1 == event.type) {
            pendingCameraEvent = event;
        }
    }

    /**
     * Unread counts changed: the personal tab's dot shows them.
     */
    public void onEventMainThread(ReceiveMsg event) {
        navigateView.setRedPerson(RedPointHelper.getCombinedUnreadCount());
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        int navigate = intent.getIntExtra(EXTRA_NAVIGATE_TAB, NavigateTab.NAVIGATE_MAIN.ordinal());
        NavigateTab tab = navigate == NavigateTab.NAVIGATE_PERSONAL.ordinal()
                ? NavigateTab.NAVIGATE_PERSONAL : NavigateTab.NAVIGATE_MAIN;
        switchTab(this, tab);
        if (NavigateTab.NAVIGATE_MAIN == tab) {
            autoRefresh = intent.getBooleanExtra(EXTRA_AUTO_REFRESH, false);
            openFavorFromPush = intent.getBooleanExtra(EXTRA_FAVOR_FROM_PUSH, false);
            int page = intent.getIntExtra(EXTRA_PAGE_TAB, 0);
            if (page >= 0 && page <= 2) {
                setMainTopTab(page);
            }
        }
    }

    /**
     * Asks once for location when no location provider is on.
     */
    private void showLocationDialogIfNeeded() {
        ServiceConfigManager cfg = ServiceConfigManager.getInstance();
        if (cfg.getBoolean(KEY_LOCATION_DIALOG_SHOWN, false)) {
            return;
        }
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        cfg.putBoolean(KEY_LOCATION_DIALOG_SHOWN, true);
        new AlertDialog.Builder(this)
                .setMessage(R.string.gps_network_not_enabled)
                .setPositiveButton(R.string.open_location_settings, new LocationSettingsClickListener(this))
                .setNegativeButton(R.string.Cancel, new EmptyDialogClickListener(this))
                .show();
    }

    /**
     * Shows the fragment of tab and marks it in the navigation bar. The Shine feed's camera card
     * and the home page timing run only while the main tab shows.
     */
    static void switchTab(MainActivity activity, NavigateTab tab) {
        if (activity.isFinishing() || activity.mainFragment == null) {
            return;
        }
        NavigateTab oldTab = activity.currentTab;
        activity.currentTab = tab;
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (NavigateTab.NAVIGATE_MAIN == tab) {
            ft.show(activity.mainFragment).hide(activity.personalFragment);
        } else {
            ft.show(activity.personalFragment).hide(activity.mainFragment);
        }
        ft.commitAllowingStateLoss();
        activity.navigateView.setTabSelected((byte) 1, NavigateTab.NAVIGATE_MAIN == tab);
        activity.navigateView.setTabSelected((byte) 2, NavigateTab.NAVIGATE_PERSONAL == tab);
        if (oldTab == tab) {
            return;
        }
        if (NavigateTab.NAVIGATE_MAIN == tab) {
            activity.mainFragment.resumeTiming();
            if (activity.mainFragment.getCurrentTab() == 0) {
                EventBus.getDefault().post(new ShineListCardCameraControlEvent(
                        ShineListCardCameraControlEvent.Status.OPEN));
            }
            BackgroundThreadPool.execute(new ReportTabRunnable(activity));
        } else {
            // The personal tab reloads the user's info and first page when it shows.
            activity.personalFragment.setNeedRefresh(true);
            activity.mainFragment.pauseTiming();
            EventBus.getDefault().post(new ShineListCardCameraControlEvent(
                    ShineListCardCameraControlEvent.Status.CLOSE));
        }
    }

    /**
     * Readies the cover for the opening animation: the feed stops playing and the shoot button
     * shrinks away.
     */
    static void prepareCameraAnimation(MainActivity activity) {
        activity.cameraAnimating = true;
        EventBus.getDefault().post(new ShineVideoPlayControlEvent(ShineVideoPlayControlEvent.PlayStatus.STOP));
        activity.cameraAnimLayout.setVisibility(View.VISIBLE);
        activity.cameraAnimLayout.setCurvature(0F);
        ScaleAnimation hideAnimation = new ScaleAnimation(1F, 0F, 1F, 0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(200L);
        hideAnimation.setAnimationListener(new HideViewAnimationListener(activity));
        activity.shootButton.startAnimation(hideAnimation);
    }

    /**
     * Plays the opening animation; CameraActivity starts when it ends.
     */
    static void openCamera(MainActivity activity) {
        activity.cameraAnimLayout.playTypeAnimation((byte) 1,
                new CameraTransitionAnimationListener(activity));
    }

    /**
     * CameraActivity was started: it counts as showing until it resumes itself.
     */
    static void onCameraStarted(MainActivity activity) {
        CameraActivity.markCameraActive();
        activity.cameraAnimating = false;
    }

    /**
     * Puts the cover, shoot button and camera source back to their resting state, on the main
     * thread (the camera's start calls it from the camera thread).
     */
    static void resetCameraCover(final MainActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.cameraAnimating = false;
                activity.cameraAnimLayout.setVisibility(View.INVISIBLE);
                activity.shootButton.setVisibility(View.VISIBLE);
                activity.navigateView.setVisibility(View.VISIBLE);
                activity.pageFrom = 1;
                activity.cameraTagInfo = null;
            }
        });
    }

    /**
     * Back from the camera: the cover closes, the shoot button grows back and the feed plays
     * again.
     */
    private void playCameraCloseAnimation() {
        cameraAnimating = true;
        EventBus.getDefault().post(new ShineVideoPlayControlEvent(ShineVideoPlayControlEvent.PlayStatus.PLAY));
        cameraAnimLayout.setVisibility(View.VISIBLE);
        cameraAnimLayout.setCurvature(1F);
        cameraAnimLayout.playTypeAnimation((byte) 2, new CameraCoverAnimationListener(this));
        ScaleAnimation showAnimation = new ScaleAnimation(0F, 1F, 0F, 1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        showAnimation.setInterpolator(new AccelerateInterpolator());
        showAnimation.setDuration(300L);
        showAnimation.setAnimationListener(new ShowViewAnimationListener(this));
        shootButton.startAnimation(showAnimation);
    }

    /**
     * Opens the camera from a place inside the shell (2 shine camera card, 6 personal tab), with
     * the same animation as the shoot button.
     */
    public final void tryOpenCamera(byte source) {
        if (cameraAnimating || isFinishing()) {
            return;
        }
        pageFrom = source;
        if (NavigateTab.NAVIGATE_MAIN == currentTab) {
            resetMainFragment();
        }
        prepareCameraAnimation(this);
        openCamera(this);
    }

    /**
     * Frees the Shine feed's camera card before the camera screen takes the camera.
     */
    final void resetMainFragment() {
        if (mainFragment != null) {
            mainFragment.refreshShinePager();
        }
    }

    /**
     * The navigate tab showing, as its ordinal.
     */
    public final int onVideoFinished() {
        return currentTab.ordinal();
    }

    /** The home pager's page (0 Shine, 1 Following, 2 Hot). */
    public final int getMainTopTab() {
        return mainFragment == null ? 0 : mainFragment.getCurrentTab();
    }

    public final void setMainTopTab(int page) {
        if (mainFragment != null) {
            mainFragment.navigateToTab(page);
        }
    }

    /**
     * Scrolls the home page to the top of its list.
     */
    public final void scrollToPosition(int page) {
        if (mainFragment != null && mainFragment.pagerAdapter != null) {
            mainFragment.pagerAdapter.refreshPage(page);
        }
    }
}
