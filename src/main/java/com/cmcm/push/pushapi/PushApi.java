package com.cmcm.push.pushapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.cmcm.push.DependsData;
import com.cmcm.push.PushConfigManager;
import com.cmcm.push.PushMessageDBHelper;
import com.cmcm.push.PushRegister;
import com.cmcm.push.PushUtil;
import com.cmcm.push.commonmsg.CommonLog;
import com.cmcm.push.commonmsg.FunctionHandleManager;

import java.io.File;

/**
 * The push service PushUtil creates: it takes the app's settings, registers the device with GCM
 * (or reports an existing registration again), keeps the handlers by type and the files pushes
 * download for them.
 */
public class PushApi implements IPushService {

    @Override
    public void init() {
        DependsData.getInstance().enabled = true;
    }

    /**
     * Registers with GCM when the device has no registration id yet. With one, it is reported
     * again when the device details changed or the push server has not confirmed it.
     */
    @Override
    public void configure(Context context, PushConfigData data) {
        if (context == null || data == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DependsData.getInstance().config = data;

        PushUtil util = PushUtil.getInstance();
        util.context = appContext;
        util.register.setContext(appContext);

        if (!util.register.isRegistered()) {
            util.register.register();
        } else if (util.register.isDeviceInfoChanged()) {
            util.reportRegistration(appContext, PushRegister.ReportType.TYPE_Reg, util.register.getRegId());
        }
    }

    @Override
    public boolean registerHandler(Context context, IPushHandle handle, int handlerType) {
        FunctionHandleManager manager = FunctionHandleManager.getInstance(context);
        return manager != null && manager.registerHandle(handle, handlerType);
    }

    /**
     * The registration id the push server has confirmed, "" before that.
     */
    @Override
    public String getToken() {
        PushConfigManager manager = PushConfigManager.getInstance(PushUtil.getInstance().context);
        return manager == null ? "" : manager.getRegId();
    }

    /**
     * A handled message is no longer kept.
     */
    @Override
    public void onMessageHandled(Context context, int pushId) {
        PushMessageDBHelper helper = PushMessageDBHelper.getInstance(context);
        if (helper != null && pushId > 0) {
            helper.deleteMessage(pushId);
        }
    }

    @Override
    public boolean isLogEnabled() {
        return Log.isLoggable("ComMsg", Log.DEBUG);
    }

    /**
     * {@code <data dir>/commonmsg/<handler type>/<push id>}.
     */
    @Override
    public String getFunctionFilePath(Context context, String handlerType, int pushId) {
        FunctionHandleManager manager = FunctionHandleManager.getInstance(context);
        if (manager == null) {
            return null;
        }
        String dir = manager.getCacheDir(context);
        if (dir == null) {
            return null;
        }
        return dir + handlerType + File.separator + pushId;
    }

    /**
     * Keeps the version of the file now in place for this push.
     */
    @Override
    public void onFunctionFileUpdated(Context context, int pushId, String pushVersion) {
        PushMessageDBHelper helper = PushMessageDBHelper.getInstance(context);
        if (helper != null) {
            helper.saveCommonAction(pushId, pushVersion);
        }
    }

    /**
     * A downloaded package newer than the installed app is logged as an upgrade.
     */
    @Override
    public void notifyUpgrade(Context context, int packageCode) {
        if (context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageCode > info.versionCode) {
                CommonLog.log("upgrade available: " + info.versionCode + " -> " + packageCode);
            }
        } catch (Exception e) {
            CommonLog.log("upgrade check failed: " + e.getMessage());
        }
    }
}
