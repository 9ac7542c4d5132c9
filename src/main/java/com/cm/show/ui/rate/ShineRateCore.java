/*
 * Decides whether the rate dialog may be shown, from persisted flags, cloud settings and
 * per-gender event data. loadConfig fills all state, at construction of the single shared instance
 * and on any later call. isRateAllowed checks the global gates, and canShowRate adds the scene and
 * delay checks. ShineRateDialog sets the package-private dialogShowed flag and persists it, so a
 * later loadConfig keeps the dialog blocked.
 */
package com.cm.show.ui.rate;

import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.ShineUIHelper;

public final class ShineRateCore {
    public static final String tag = ShineRateCore.class.getSimpleName();

    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile ShineRateCore instance;

    /** 开关是否开启 */
    private boolean switchEnabled;
    /** 延迟的时间 1周 */
    private int delayHours;
    /** 男性匹配的触发次数 */
    private int matchThreshold;
    /** 女性视频通话的触发次数 */
    public int videoThreshold;

    /** 是否打过分 */
    private boolean rated;
    /** 是否已经显示对话框 */
    boolean dialogShowed;
    /** 用户性别: 1 男性, 2 女性 */
    public byte gender;

    /** 已经准备好的时间点 */
    public long timeMillis;
    /** 男性是否已匹配过 */
    public boolean matchTriggered;
    /** 男性匹配次数 */
    private int matchCount;
    /** 女性视频通话次数 */
    public int videoCount;

    /* 打分的结果 */
    static final class Result {
        /**
         * Also the dialog's initial result code, kept when it is dismissed without a button press.
         */
        static final byte BY_USER = 1;
        static final byte YES = 2;
        static final byte FEEDBACK = 3;
        static final byte NO = 4;
    }

    public static ShineRateCore getInstance() {
        if (null == instance) {
            // The lock is taken only while no instance exists; the second check stops two threads
            // that both saw null from each creating one.
            synchronized (ShineRateCore.class) {
                if (null == instance) {
                    instance = new ShineRateCore();
                }
            }
        }
        return instance;
    }

    public final boolean canShowRate(byte scene) {
        // 检查各种开关
        boolean allowed = isRateAllowed();
        if (allowed) {
            // 是否达标
            if (ShineRateCore$Scene.MATCHING == scene) {
                // Matching needs a male user with a recorded match; video call needs a female
                // user; any other scene code is refused.
                allowed = (1 == gender) && matchTriggered;
            } else if (ShineRateCore$Scene.VIDEO_CALL == scene) {
                allowed = (2 == gender);
            } else {
                allowed = false;
            }
            // 是否大于最后时间戳
            if (allowed) {
                // A zero time means no start point was stored, which blocks the dialog. Otherwise
                // the delay must have passed: the default 168 hours is 604,800,000 ms, so a time
                // stored eight days (691,200,000 ms) ago passes.
                allowed = (timeMillis > 0)
                        && (System.currentTimeMillis() - timeMillis >= (delayHours * 60 * 60 * 1000L));
            }
        }
        return allowed;
    }

    private ShineRateCore() {
        loadConfig();
    }

    /**
     * 读取各种配置和本地事件
     */
    public final void loadConfig() {
        // Defaults are reset first, so repeat calls start fresh and each early exit below leaves
        // defined values; a user who already rated stops with everything else at its default.
        switchEnabled = true;
        delayHours = 24 * 7;
        matchThreshold = 1;
        videoThreshold = 3;
        rated = false;
        dialogShowed = false;
        gender = 0;
        timeMillis = 0;
        matchTriggered = false;
        matchCount = 0;
        videoCount = 0;

        // 1 读取是否打过分
        ServiceConfigManager cm = getConfigManager();
        rated = cm.getBoolean("key_rate_rated", false);
        if (!rated) {
            // 2 读取是否显示过对话框
            dialogShowed = cm.getBoolean("key_rate_v2_dlg_showed", false);
            if (!dialogShowed) {
                // 3 读取各种开关
                CloudData CD = CloudManager.getInstance().cloudData;
                if (null != CD) {
                    // The switch stays on unless the cloud gives a non-empty value that parses to
                    // 0.
                    String val = CD.getValue(2, "rate_v2", "rate_v2_switch");
                    if (!TextUtils.isEmpty(val)) {
                        switchEnabled = (ShineUIHelper$Digital.parseInt(val) != 0);
                    }
                }
                // 4 开始读取时机
                if (switchEnabled) {
                    // 5 准备数据
                    gender = ShineUIHelper.getGender();
                    if (1 == gender) {
                        // Counts are read only when a start time exists; with no time they stay 0.
                        timeMillis = cm.getLong("key_rate_v2_match_millis_male", 0);
                        if (timeMillis > 0) {
                            matchCount = cm.getInt("key_rate_v2_match_count_male", 0);
                        }
                    } else if (2 == gender) {
                        timeMillis = cm.getLong("key_rate_v2_video_millis_female", 0);
                        if (timeMillis > 0) {
                            videoCount = cm.getInt("key_rate_v2_video_count_female", 0);
                        }
                    } else {
                        // An unknown gender returns before any cloud numbers are read, and
                        // isRateAllowed then refuses because gender is neither 1 nor 2.
                        return;
                    }
                    // 6 读取并解析具体的数值
                    if (null != CD) {
                        String val = CD.getValue(2, "rate_v2", "rate_v2_delay_hour");
                        if (!TextUtils.isEmpty(val)) {
                            int parse = ShineUIHelper$Digital.parseIntOrDefault(val, -1);
                            // Negative or unparseable values come back as -1 and are ignored,
                            // keeping the defaults; 0 is accepted, so a delay of 0 hours lets the
                            // dialog show as soon as a start time exists.
                            if (parse >= 0) {
                                delayHours = parse;
                            }
                        }
                        if (1 == gender) {
                            val = CD.getValue(2, "rate_v2", "rate_v2_threshold_match");
                            int parse = ShineUIHelper$Digital.parseIntOrDefault(val, -1);
                            if (parse >= 0) {
                                matchThreshold = parse;
                            }
                        } else if (2 == gender) {
                            val = CD.getValue(2, "rate_v2", "rate_v2_threshold_video");
                            int parse = ShineUIHelper$Digital.parseIntOrDefault(val, -1);
                            if (parse >= 0) {
                                videoThreshold = parse;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断给用户弹窗的开关是否打开
     */
    public final boolean isRateAllowed() {
        // Both persisted flags, the cloud switch and a known gender must all hold.
        return !rated && !dialogShowed && switchEnabled
                && (1 == gender || 2 == gender);
    }

    /**
     * 获取配置管理器
     */
    public static ServiceConfigManager getConfigManager() {
        ApplicationDelegate.getContext();
        return ServiceConfigManager.getInstance();
    }
}
