/*
 * Stand-in for InfocCommonBase of the maker's reporting library com.cm.infoc.kinfoc (not served):
 * the app's side of the library, set once at start. The app answers every abstract member; the
 * stand-in reads the ones its reports need.
 */
package com.cm.infoc.kinfoc.base;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.InputStream;

public abstract class InfocCommonBase {

    private static InfocCommonBase instance;

    public static synchronized void setInstance(InfocCommonBase base) {
        instance = base;
    }

    public static synchronized InfocCommonBase getInstance() {
        return instance;
    }

    /** The product the reports are filed under: the app's type. */
    public int getProductId() {
        return getAppType();
    }

    public abstract Application getApplication();
    public abstract long getLastBatchReportTime();
    public abstract void setLastBatchReportTime(long time);
    public abstract File getInfocDir();
    public abstract String getFileMd5(File file);
    public abstract String getStreamMd5(InputStream is);
    public abstract boolean loadNativeLibrary();
    public abstract String getLibraryName();
    public abstract String getLibraryPath();
    public abstract String getLibraryFileName();
    public abstract boolean isAllowedReportInfo();
    public abstract long getFirstInstallTime();
    public abstract void putPersistentData(String key, String value);
    public abstract String getPersistentData(String key);
    public abstract int getAppVersionCode();
    public abstract void setAppVersionCode(int vercode);
    public abstract long getLastReportTime(String tableName);
    public abstract void setLastReportTime(String tableName, long time);
    public abstract boolean isChannelConfirmed();
    public abstract void cacheInfocData(String tableName, String data);
    public abstract void setCrashSoReported();
    public abstract boolean isCrashSoReported();
    public abstract double getRandomDouble();
    public abstract int getCampaignTrackingSeconds();
    public abstract boolean checkPackage(Context ctx);
    public abstract long getPackageTime(Context ctx);
    public abstract String getCmid();
    public abstract boolean checkApplication();
    public abstract String getSecondaryChannelId();
    public abstract String getChannelIdString();
    public abstract boolean appendToFile(String content, File file);
    public abstract int getRandom100();
    public abstract int getRandomDelaySeconds();
    public abstract boolean isRooted();
    public abstract String getSystemInfo();
    public abstract String getBrand();
    public abstract String getModel();
    public abstract int getSdkVersion();
    public abstract int getAppType();
    public abstract String getExtraInfo();
    public abstract boolean isTodayFirstReport();
    public abstract String getOpenId();
}
