package com.cm.show.pages.main.request;

import com.cm.crash.ServiceConfigManager;

/**
 * Names the ranking the Shine feed pages through. Each refresh starts a new one, identified by
 * the refresh time and the number of refreshes so far (kept across starts).
 */
public final class MainRankTypeSelector {
    private static final String KEY_REFRESH_COUNT = "main_rank_refresh_count";
    private static MainRankTypeSelector instance;

    private int refreshCount;
    private long refreshTime;

    public static synchronized MainRankTypeSelector getInstance() {
        if (instance == null) {
            instance = new MainRankTypeSelector();
        }
        return instance;
    }

    private MainRankTypeSelector() {
        refreshCount = ServiceConfigManager.getInstance().getInt(KEY_REFRESH_COUNT, 0);
    }

    public final void increaseRefreshCount() {
        refreshCount++;
        ServiceConfigManager.getInstance().putInt(KEY_REFRESH_COUNT, refreshCount);
    }

    /** Time of the current refresh, in seconds. */
    public final void recordRefreshTime() {
        refreshTime = System.currentTimeMillis() / 1000L;
    }

    /**
     * The cursor of the current refresh, e.g. "1712345678_12".
     */
    public final String getRankType() {
        return refreshTime + "_" + refreshCount;
    }
}
