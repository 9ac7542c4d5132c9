/*
 * Sets up the app process. It records the application instance, installs the crash and ANR
 * handlers once, starts the location, database, push, image, social-login and cloud-control
 * modules, and reports a start event. It keeps first-run state in ServiceConfigManager and
 * schedules a repeating wake-up alarm that reaches PermService.reportServiceActive through
 * WakeupReceiver. It also asks PermService to report cached records. The getters hand out media
 * directories, created lazily under the internal files directory, and getInstance lets static code
 * such as PermService.queueInfocCache reach this object.
 */
package com.cm.show.application;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.cm.common.run.BackgroundThreadPool;
import com.cm.common.run.IOThreadHandler;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ANRChecker;
import com.cm.crash.Env;
import com.cm.crash.MyCrashHandler;
import com.cm.crash.RuntimeCheck;
import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.infoc.kinfoc.base.InfocCommonBase;
import com.cm.infoc.kinfoc.base.InfocServerControllerBase;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.locate.LocateManager;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.utils.MainSettingConfig;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper;
import com.cm.show.pages.personal.utils.PersonalInfoCacheHelper$3;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cm.show.push.PushHelper;
import com.cm.show.report.builder.HyphenParameterBuilder;
import com.cm.show.report.builder.base.ParameterBuilder;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.util.AppLoggerUtils;
import com.facebook.FacebookSdk;
import com.facebook.comparison.configs.imagepipeline.ImagePipelineConfigFactory;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.kochava.android.tracker.Feature;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Timer;

public class ShowApplication extends Application {
    /**
     * Set at the start of onCreate; static callers see null before that.
     */
    private static ShowApplication instance = null;

    private long startTime = 0;
    private byte retryCount = 5;

    private Timer timer;
    private int screenWidth;
    private int screenHeight;
    private String webpCacheDir = null;
    private String mp4Dir = null;
    private String userIconDir = null;
    private String faceDir = null;

    public static byte appFlag = (byte)1;
    public int debugFakeExpid;
    public boolean firstLaunch;

    /**
     * Holds the time the current usage period started. onCreate creates one and stamps it with the
     * launch time.
     */
    public static final class UseTimeTracker {
        public long startTimeMillis;

        private final ShowApplication application;

        private UseTimeTracker(final ShowApplication application) {
            this.application = application;
            this.startTimeMillis = 0;
        }
    }

    public UseTimeTracker useTimeTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because CMInfocCommon and later modules reach the application through
        // getInstance and ApplicationDelegate.
        instance = this;
        ApplicationDelegate.setApplication(this);
        RuntimeCheck.recordProcessName(readProcessName());
        // Calling the getters fills the directory fields and creates the folders before
        // cleanDirectory runs, which skips a null or empty path.
        getWebpCacheDir();
        getMp4Dir();
        cleanDirectory(mp4Dir);
        cleanDirectory(webpCacheDir);
        // added for info collect
        InfocCommonBase.setInstance(new CMInfocCommon());
        InfocServerControllerBase.setInstance(new CMInfocServerController());

        // region Step1: must initialize crash monitor as early as possible
        //crash monitor
        final MyCrashHandler handler = MyCrashHandler.getInstance();
        final long curtime = System.currentTimeMillis();
        // The enabled flag keeps the handler from being set up twice in one process. The fields
        // get blank defaults first, so a failure inside the try still leaves them set.
        if (!MyCrashHandler.enabled) {
            MyCrashHandler.enabled = true;
            MyCrashHandler.codeVersion = "";
            MyCrashHandler.appVersion = "";
            MyCrashHandler.appFlags = 0;
            MyCrashHandler.context = this;
            handler.startTime = curtime;
            try {
                MyCrashHandler.channel = "101";

                // async check the su status
                BackgroundThreadPool.execute(new Runnable() {

                    @Override
                    public void run() {
                        handler.checkSuStatus();
                    }
                });

                // The previous default handler is stored before it is replaced, so the crash
                // handler keeps a reference to it.
                MyCrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(handler);
                MyCrashHandler.appVersion = Env.getVersionName(this);
                MyCrashHandler.codeVersion = Env.getFullVersion();
                ApplicationInfo appInfo = this.getApplicationInfo();
                if (appInfo != null) {
                    MyCrashHandler.appFlags = appInfo.flags;
                }
            } catch (final Exception e) {
                MyCrashHandler.codeVersion = "";
                MyCrashHandler.appVersion = "";
                MyCrashHandler.channel = "";
            }
            // init ANR checker
            final long initTime = System.currentTimeMillis();
            ANRChecker.getInstance().start(new Runnable() {

                @Override
                public void run() {
                    handler.checkANROnStart(initTime);
                }
            });
        }
        // endregion

        //关键代码，不要改动顺序
        //初始化定位
        LocateManager lc = LocateManager.getInstance();
        lc.context = this;

        lc.updateLocation();
        //初始化DB管理器
        MainDBManager.getInstance();
        //初始化push
        PushHelper.initPush(this);
        //获取屏幕宽高
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display dis = wm.getDefaultDisplay();
        Point p = new Point();
        // The screen size is read once at startup and is not refreshed later.
        dis.getSize(p);
        screenWidth = p.x;
        screenHeight = p.y;

        //是新数据还是旧数据
        boolean isNewData = false;
        ServiceConfigManager cfacMgr = ServiceConfigManager.getInstance();
        int data = cfacMgr.getInt("tag_is_new_data", 0);
        // A stored 0 means this install has not run before. The flag and the first install time
        // are written then, and PermService.reportInfocCache counts its one-minute delay from that
        // time.
        if (data == 0) {
            cfacMgr.putInt("tag_is_new_data", 1);
            //save the first time installed
            cfacMgr.putLong("cm_first_install_time", System.currentTimeMillis());
        }
        if (data == 0) {
            String sThumbPath = getWebpCacheDir();
            File dirThumb = new File(sThumbPath);
            boolean playLocalWebp = true;
            // A fresh install counts as new data only when the thumbnail cache is missing or
            // empty; existing thumbnails mean data from an earlier version. The folder normally
            // exists by now because getWebpCacheDir created it, so the file count decides.
            if (!dirThumb.isDirectory()) {
                playLocalWebp = false;
            } else {
                File[] files = dirThumb.listFiles();
                if (files == null || files.length <= 0) {
                    playLocalWebp = false;
                }
            }
            // 有缩略图才认定 老版本数据
            if (!playLocalWebp) {
                isNewData = true;
            }
        }

        int ifNew = (isNewData) ? 1 : 2;

        // The start event carries pid 1, the new/old flag and the experiment id, joined by the
        // hyphen builder. It is reported both as a plain event and as a channel event.
        ParameterBuilder builder = new HyphenParameterBuilder();
        builder.put("pid", "1")
            .put("ifnew", String.valueOf(ifNew))//新老用户区分 为1新用户为2老用户
            .put("expid", String.valueOf(ShineUIHelper.getExpId()));
        String params = builder.build();
        KInfocClientAssist.getInstance().reportData("shine_application_start", params);// 渠道号启动总量
        KInfocClientAssist.getInstance().reportChannelData("shine_application_start_channel", params);

        ApplicationDelegate.setDebug(isNewData);

        //fresco
        Fresco.initialize(this, ImagePipelineConfigFactory.getImagePipelineConfig(this));

        //初始化 facebook
        FacebookSdk.sdkInitialize(this);
        //同步通知设置
        final PersonalInfoCacheHelper helper = PersonalInfoCacheHelper.getInstance();
        // The syncing flag is set before posting, so another path that checks it will not post a
        // second sync. Nothing is posted once the synchronized preference is true.
        if (!PersonalInfoCacheHelper.syncing
                && !MainSettingConfig.getInstance().preferences.getBoolean("key_notification_synchronized", false)) {
            PersonalInfoCacheHelper.syncing = true;
            IOThreadHandler.post(new Runnable() {

                @Override
                public void run() {
                    new PersonalInfoCacheHelper$3(helper).run();
                }
            });
        }
        //云控初始化
        CloudManager.getInstance().reloadCloudData();
        //激活计时
        AppLoggerUtils.activateApp();

        // first time launch flag
        ServiceConfigManager serviceConfig = ServiceConfigManager.getInstance();
        // A missing key means first launch. It is flipped to false at once, so firstLaunch is true
        // only in this first process.
        if (serviceConfig.getBoolean("key_app_first_launch", true)) {
            firstLaunch = true;
            serviceConfig.putBoolean("key_app_first_launch", false);
        }

        //region kochava app id
        // yours app GUID
        String ASSIGN_APP_SLUG = "YOUR_KOCHAVA_APP_ID";
        // USD
        String ASSIGN_CURRENCY = "USD";

        // The tracker gets its app id and currency through this map.
        HashMap<String, Object> initData = new HashMap<>();
        initData.put("kochava_app_id", ASSIGN_APP_SLUG);
        initData.put("currency", ASSIGN_CURRENCY);
        // Initialise the tracker with your Kochava app GUID
        new Feature(this, initData);
        //endregion kochava app id

        //Usage report
        useTimeTracker = new UseTimeTracker(this);
        useTimeTracker.startTimeMillis = System.currentTimeMillis();

        //service active
        PermService.reportServiceActive(true);
        // reportServiceActive was just forced, so every launch reports and skips the two-hour
        // throttle. The alarm set up here wakes WakeupReceiver, which calls the non-forced
        // version.
        Intent intent = new Intent(this, WakeupReceiver.class);
        // Request code 0 and flags 0 make every launch resolve to the same PendingIntent, so
        // setInexactRepeating replaces the earlier alarm instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 4 h is 14,400,000 ms, used as both delay and interval. Under ELAPSED_REALTIME the
        // trigger is a point in time since boot, not a delay.
        long firstTime = 1000 * 60 * 60 * 4L;

        // Inexact, so the system may batch and shift the alarm: the first fire comes roughly 4 h
        // from now, then about every 4 h.
        am.setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            SystemClock.elapsedRealtime() + firstTime,
            firstTime,
            sender);

        // report cache data at first
        PermService.reportInfocCache(false);
        // Defaults to -1 when no debug experiment id is stored.
        debugFakeExpid = cfacMgr.getInt("debug_fake_expid", -1);

        // init facedataMgr
        FaceDataMgr.getInstance().init();
    }

    private void cleanDirectory(final String dirPath) {
        // A null or empty path starts no thread. Otherwise OldFileCleaner runs on its own thread
        // for each directory, so onCreate does not wait on disk work.
        if (!TextUtils.isEmpty(dirPath)) {
            final File dir = new File(dirPath);
            final Thread cleaner =
                new Thread(new OldFileCleaner(ShowApplication.this, dir));
            cleaner.start();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getContext() {
        return instance;
    }

    public static ShowApplication getInstance() {
        return instance;
    }

    /**
     * Reads the name from /proc/self/cmdline and falls back to the package's process name when the
     * file is missing, unreadable or empty.
     */
    private String readProcessName() {
        String result = null;

        File statusFile = new File("/proc/self/cmdline");

        if (statusFile.exists() && !statusFile.isDirectory()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(statusFile)));
                String line = br.readLine();
                if (!TextUtils.isEmpty(line)) {
                    // trim also strips trailing NUL characters, since it removes every character
                    // up to U+0020.
                    result = line.trim();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (br != null) {
                    try {
                        //流的释放
                        br.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        if (result != null) {
            return result;
        }
        else {
            String pkgName = getApplicationInfo().processName;
            return pkgName;
        }
    }

    public final String getWebpCacheDir() {
        // Built once and cached. The path ends with a separator, so callers can append a file name
        // directly.
        if (webpCacheDir == null) {
            webpCacheDir = getFilesDir().getAbsolutePath() + File.separatorChar + "cachewebp" + File.separatorChar;
            File folder = new File(webpCacheDir);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
        }
        return webpCacheDir;
    }

    public final String getMp4Dir() {
        // Same lazy pattern as getWebpCacheDir, for the "mp4" folder.
        if (mp4Dir == null) {
            mp4Dir = getFilesDir().getAbsolutePath() + File.separatorChar + "mp4" + File.separatorChar;
            File folder = new File(mp4Dir);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
        }
        return mp4Dir;
    }

    public final String getUserIconDir() {
        // Same lazy pattern, for the "usericon" folder.
        if (userIconDir == null) {
            userIconDir = getFilesDir().getAbsolutePath() + File.separatorChar + "usericon" + File.separatorChar;
            File folder = new File(userIconDir);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
        }
        return userIconDir;
    }

    public final String getFaceDir() {
        // Same lazy pattern, for the "face" folder.
        if (faceDir == null) {
            faceDir = getFilesDir().getAbsolutePath() + File.separatorChar + "face" + File.separatorChar;
            File folder = new File(faceDir);
            if (!folder.exists() || !folder.isDirectory()) {
                folder.mkdirs();
            }
        }
        return faceDir;
    }

    public final void cancelTimer() {
        // Cancels, purges and clears the timer, so a second call finds null and does nothing.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

}
