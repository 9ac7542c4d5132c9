/*
 * Supplies the app-side answers to the reporting base class hooks, drawing on the shared
 * ServiceConfigManager store, the crash-library helpers or the login data. Most methods forward in
 * one line. The ones that keep state read and write named keys, such as per-table last report
 * times under the "ra_" prefix and free-form values under "ifcpds_". The channel-confirmed flag
 * read here is set to 1 by PermService.flushInfocCache, and cacheInfocData hands records to
 * PermService's delay cache. Report files live in the app's internal files directory, which is
 * fetched with a short retry.
 */
package com.cm.show.application;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.Commons;
import com.cm.crash.ConflictCommons;
import com.cm.crash.KcmutilSoLoader;
import com.cm.crash.LibLoadUtils;
import com.cm.crash.Md5Util;
import com.cm.crash.PackageUtils;
import com.cm.crash.ServiceConfigManager;
import com.cm.crash.SuExec;
import com.cm.crash.SystemUtils;
import com.cm.infoc.kinfoc.base.InfocCommonBase;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

public class CMInfocCommon extends InfocCommonBase {

    @Override
    public final Application getApplication() {
        // Works because ShowApplication.onCreate calls ApplicationDelegate.setApplication before
        // it installs this object as the reporting instance.
        return ApplicationDelegate.getApplication();
    }

    @Override
    public final long getLastBatchReportTime() {
        // Reads 0 until setLastBatchReportTime has stored a value.
        return ServiceConfigManager.getInstance().getLong("last_batch_report_time", 0);
    }

    @Override
    public final void setLastBatchReportTime(final long time) {
        ServiceConfigManager.getInstance().putLong("last_batch_report_time", time);
    }

    @Override
    public final File getInfocDir() {
        // Can return null if the files directory is still unavailable after the retries in
        // filesDirOrWait.
        return filesDirOrWait(ApplicationDelegate.getApplication());
    }

    @Override
    public final String getFileMd5(final File file) {
        return Md5Util.md5OfFile(file);
    }

    @Override
    public final String getStreamMd5(final InputStream is) {
        return Md5Util.md5OfStream(is);
    }

    @Override
    public final boolean loadNativeLibrary() {
        return KcmutilSoLoader.loadNative();
    }

    @Override
    public final String getLibraryName() {
        return "kcminfoc";
    }

    @Override
    public final String getLibraryPath() {
        // The library path and the file name both come from a LibLoadUtils built for the name
        // returned by getLibraryName, so changing that name moves both.
        final LibLoadUtils utils = new LibLoadUtils(getLibraryName());
        return utils.getLibraryPath(utils.libraryDir);
    }

    @Override
    public final String getLibraryFileName() {
        return new LibLoadUtils(getLibraryName()).libraryFileName;
    }

    @Override
    public final boolean isAllowedReportInfo() {
        return ServiceConfigManager.getInstance().getBoolean("isAllowedReportInfo", true);//true by default.
    }

    @Override
    public final long getFirstInstallTime() {
        return ServiceConfigManager.getInstance().getLong("cm_first_install_time", 0);
    }

    @Override
    public final void putPersistentData(final String key, final String value) {
        final ServiceConfigManager cfg = ServiceConfigManager.getInstance();
        // Null or empty keys and values are dropped silently, so an empty value cannot clear a
        // stored entry. The key gets the same "ifcpds_" prefix that getPersistentData reads.
        if (null != key && !key.equals("") && null != value && !value.equals("")) {
            cfg.putString("ifcpds_" + key, value);
        }
    }

    @Override
    public final String getPersistentData(final String key) {
        // Returns the empty string when nothing is stored for the key.
        return ServiceConfigManager.getInstance().getString("ifcpds_" + key, "");
    }

    @Override
    public final int getAppVersionCode() {
        return ServiceConfigManager.getInstance().getInt("AppVersionCode", 0);
    }

    @Override
    public final void setAppVersionCode(final int vercode) {
        ServiceConfigManager.getInstance().putInt("AppVersionCode", vercode);
    }

    @Override
    public final long getLastReportTime(final String tableName) {
        // Each table keeps its own timestamp under "ra_" plus the table name, so table "abc" uses
        // key "ra_abc". A table with nothing stored reads as 0.
        return ServiceConfigManager.getInstance().getLong("ra_" + tableName, 0);
    }

    @Override
    public final void setLastReportTime(final String tableName, final long time) {
        ServiceConfigManager.getInstance().putLong("ra_" + tableName, time);
    }

    @Override
    public final boolean isChannelConfirmed() {
        // Only the exact value 1 counts as confirmed. PermService.flushInfocCache writes that
        // value, and PermService.reportInfocCache stops scheduling once it sees it.
        return ServiceConfigManager.getInstance().getInt("ref_channel_confirm", 0) == 1;
    }

    @Override
    public final void cacheInfocData(final String tableName, final String data) {
        // PermService queues the record as a non-unique message, so records sent one after another
        // are each kept.
        PermService.queueInfocCache(tableName, data);
    }

    @Override
    public final void setCrashSoReported() {
        ServiceConfigManager.getInstance().putBoolean("crash_so_reported", true);
    }

    @Override
    public final boolean isCrashSoReported() {
        return ServiceConfigManager.getInstance().getBoolean("crash_so_reported", false);
    }

    @Override
    public final double getRandomDouble() {
        // The random, channel, device and package hooks from here on forward straight to the
        // crash-library helpers and add no logic of their own.
        return Commons.nextRandomDouble();
    }

    @Override
    public final int getCampaignTrackingSeconds() {
        return Commons.getCampaignTrackingSeconds();
    }

    @Override
    public final boolean checkPackage(final Context ctx) {
        return PackageUtils.checkPackage(ctx);
    }

    @Override
    public final long getPackageTime(final Context ctx) {
        return PackageUtils.getPackageTime(ctx);
    }

    @Override
    public final String getCmid() {
        return Commons.getCmid();
    }

    @Override
    public final boolean checkApplication() {
        return PackageUtils.checkApplication(ApplicationDelegate.getApplication());
    }

    @Override
    public final String getSecondaryChannelId() {
        return Commons.getSecondaryChannelId();
    }

    @Override
    public final String getChannelIdString() {
        return Commons.getChannelIdString();
    }

    @Override
    public final boolean appendToFile(final String content, final File file) {
        return Commons.appendToFile(content, file);
    }

    @Override
    public final int getRandom100() {
        return Commons.nextRandom100();
    }

    @Override
    public final int getRandomDelaySeconds() {
        return Commons.nextRandomDelaySeconds();
    }

    @Override
    public final boolean isRooted() {
        SuExec.getInstance();
        return SuExec.isSuAvailable();
    }

    @Override
    public final String getSystemInfo() {
        return SystemUtils.getSystemInfo(ApplicationDelegate.getApplication());
    }

    @Override
    public final String getBrand() {
        return Commons.getBrand();
    }

    @Override
    public final String getModel() {
        return Commons.getModel();
    }

    @Override
    public final int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @Override
    public final int getAppType() {
        return ConflictCommons.getAppType();
    }

    @Override
    public final String getExtraInfo() {
        return "";
    }

    @Override
    public final boolean isTodayFirstReport() {
        boolean isToadyFirstRep = false;
        // Compares the year, month and day of the stored time with today in the default time zone.
        // The default of 0 gives a date at the epoch, so the very first call normally returns
        // true.
        long lastRepMillis = ServiceConfigManager.getInstance().getLong("isTodayFirstReport__", 0);
        Date lastRepDate = new Date(lastRepMillis);
        Date currDate = new Date();
        isToadyFirstRep = !(lastRepDate.getYear() == currDate.getYear() && lastRepDate.getMonth() == currDate.getMonth() && lastRepDate.getDate() == currDate.getDate());

        // Only the first call on a new day rewrites the stamp. Later calls that day read it back
        // and return false: calls at 09:00 and then 15:00 give true, then false.
        if (isToadyFirstRep) {
            //save today first report time
            ServiceConfigManager.getInstance().putLong("isTodayFirstReport__", System.currentTimeMillis());
        }

        return isToadyFirstRep;
    }

    @Override
    public final String getOpenId() {
        // Returns null, not an empty string, when no user is logged in.
        String openid = null;
        ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            openid = userInfo.getOpenid();
        }
        return openid;
    }

    // getFilesDir() may briefly return null, so try it up to three times
    private static File filesDirOrWait(final Context ctx) {
        // After each failed attempt, the third included, the loop sleeps 166 ms, so a directory
        // that never appears costs about 498 ms before null is returned. Interruptions are
        // swallowed and the loop goes on. A null context skips the loop and returns null at once.
        File filesDir = null;
        if (ctx != null) {
            for (int count = 0; count < 3; count++) {
                filesDir = ctx.getFilesDir();
                if (filesDir != null) {
                    return filesDir;
                }
                try {
                    Thread.sleep(166);
                } catch (InterruptedException e) {
                }
            }
        }
        return filesDir;
    }

}
