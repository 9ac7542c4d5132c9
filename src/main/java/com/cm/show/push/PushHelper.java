/*
 * Starts the push SDK and reports push events to the server. initPush hands PushInitTask to a
 * background pool, which configures the push service and then registers the message handlers,
 * while reportLoginOpenApp runs at once on the caller's thread; nothing orders it after the init
 * task, and it sends nothing if the service has no token yet. The login and logout reports enqueue
 * a RequestUserOpenAppReport with type 1 or 2 and their own listener. The stage reports build a
 * query-style string and send it to the shine_push_static table, the log and AppLoggerUtils.
 */
package com.cm.show.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.run.BackgroundThreadPool;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.request.param.RequestUserOpenAppReport;
import com.cm.show.push.handler.MessageHandler;
import com.cm.show.push.handler.PageActiveHandler;
import com.cm.show.push.handler.PushNotificationHandler;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.util.AppLoggerUtils;
import com.cmcm.push.CMPushLog;
import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.IPushService;

/**
 * 推送设置
 */
public class PushHelper {

    /**
     * Has no members; its name matches the table name the stage reports send to.
     */
    public static class shine_push_static {
    }

    /**
     * <br>
     * 功能简述: 开启推送组件 <br>
     * 注意: context建议传递Application Context，避免内存泄露
     * 
     * @param context
     */
    public static void initPush(Context context) {
        // With a null context neither the init task nor the login report runs.
        if (context == null)
            return;

        // The task keeps this context for configuring the service, which is why the Application
        // Context is advised.
        BackgroundThreadPool.execute(new PushInitTask(context));
        reportLoginOpenApp();
    }

    /**
     * 注册推送内容处理消息
     */
    static void registerMessageHandlers() {
        // Each handler goes to the push service with the application context and its own number;
        // PushInitTask calls this only after init and configure.
        IPushService iPushService = PushUtil.getInstance().getPushService();
        iPushService.registerHandler(ApplicationDelegate.getApplication(), new PushNotificationHandler(), 1001);
        iPushService.registerHandler(ApplicationDelegate.getApplication(), new MessageHandler(), 1);
        iPushService.registerHandler(ApplicationDelegate.getApplication(), new PageActiveHandler(), 2);
    }

    /**
     * <br>
     * 功能简述: 上报登陆信息
     */
    public static void reportLoginOpenApp() {
        String openid = null;
        CMPushLog.getInstance();
        // Any exception while reading the login user is dropped and leaves openid null, so the
        // report is skipped.
        try {
            ShineLoginUserInfo ui = LoginDataHelper.getInstance().getLoginUserInfo();
            if (ui != null)
                openid = ui.getOpenid();
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(openid))
            return;

        CMPushLog.getInstance();
        String token = PushUtil.getInstance().getPushService().getToken();
        // An empty push token also ends the report, as when the service hasn't obtained one yet.
        if (TextUtils.isEmpty(token))
            return;

        CMPushLog.getInstance();
        // The login token from ShineLoginUserInfo, separate from the push token read above.
        String token_channel = ShineLoginUserInfo.getToken();
        HttpMsg msg = new RequestUserOpenAppReport(openid, token_channel, 1 /* 登录 */, token);
        msg.listener = new LoginReportListener();
        HttpManager.getInstance().enqueue(msg);
    }

    /**
     * <br>
     * 功能简述: 上报退出登陆信息
     */
    public static void reportLogoutOpenApp() {
        CMPushLog.getInstance();
        // Logout needs only the push token, not a logged-in user.
        String token = PushUtil.getInstance().getPushService().getToken();
        if (TextUtils.isEmpty(token))
            return;

        CMPushLog.getInstance();
        HttpMsg msg = new RequestUserOpenAppReport("", ""/* 退出登录不需要上报登录信息 */, 2 /* 退出登录 */, token);
        msg.listener = new LogoutReportListener();
        HttpManager.getInstance().enqueue(msg);
    }

    public static void reportPushStage1(String pushId, String channel, String action, byte bStage,
            byte show_type) {
        // The untagged form passes empty tag and sticker ids, so the report still ends with
        // "&tagid=&stickerid=".
        reportPushStage1Tagged(pushId, channel, action, bStage, show_type, "", "");
    }

    public static void reportPushStage1Tagged(String pushId, String channel, String action, byte bStage,
            byte show_type, String tagId, String stickerId) {
        // Values are concatenated without encoding; e.g. channel "a", action "b", pushId "p",
        // bStage 3, show_type 1, gender 0 gives
        // "channel=a&action=b&stage=1&pushid=p&msg_type=3&show_type=1&gender=0&tagid=&stickerid=".
        String msg = "channel=" + channel + "&action=" + action + "&stage=1&pushid=" + pushId + "&msg_type="
                + bStage + "&show_type=" + show_type + "&gender=" + (int) ShineUIHelper.getGender()
                + "&tagid=" + tagId+"&stickerid="+ stickerId;

        KInfocClientAssist.getInstance().reportData("shine_push_static", msg);
        Log.e("Push","shine_push_static  "+msg) ;
        // The last argument is the stage, 1 here.
        AppLoggerUtils.getInstance().logNotifyReceived(channel, action, 1);
    }

    public static void reportPushStage2(String pushId, String channel, String action, byte bStage) {
        // Same as stage 1 but with empty tag and sticker ids.
        reportPushStage2Tagged(pushId, channel, action, bStage, "", "");
    }

    public static void reportPushStage2Tagged(String pushId, String channel, String action, byte bStage,
            String tagId, String stickerId) {
        // Unlike stage 1, show_type is always 1 here.
        String msg = "channel=" + channel + "&action=" + action + "&stage=2&pushid=" + pushId + "&msg_type="
                + bStage + "&show_type=1" + "&gender=" + (int) ShineUIHelper.getGender()
                + "&tagid=" + tagId+"&stickerid="+ stickerId;
        KInfocClientAssist.getInstance().reportData("shine_push_static", msg);
        Log.e("Push","shine_push_static  "+msg) ;
        // The last argument is the stage, 2 here.
        AppLoggerUtils.getInstance().logNotifyReceived(channel, action, 2);
    }
}
