/*
 * Runs the app's reporting work on a private background thread. Static helpers build intents with
 * an action and extras and start this service, and onStartCommand turns each intent into a handler
 * message. Service-active reports are throttled to one per two hours unless forced, and infoc
 * records are queued into a database delay cache. flushInfocCache marks the channel confirmed,
 * reports every cached row and empties the table. The extras MSG_UNIQUE, MSG_REPEAT and
 * MSG_DELAY_TIME decide whether pending messages of the same kind are dropped, whether the system
 * redelivers the intent, and how long the message waits.
 */
package com.cm.show.application;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocClient;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.locate.LocateManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.data.db.MainDBManager;
import com.cm.show.pages.main.data.db.auto_gen.InfocDelayCache;
import com.cm.show.ui.ShineUIHelper;

public class PermService extends Service {

    /**
     * Created in onCreate on the "PermSrvThread" looper, so queued messages run one at a time off
     * the main thread.
     */
    PermMessageHandler serviceHandler;
    private Looper looper;

    /*
    MSG_REPEAT: 是否需要重复发送
    MSG_REPEAT_INTERVAL: 重复发送间隔时间
    MSG_UNIQUE: 是否唯一消息
    */

    // reports the service active event with the user's basic info
    static void reportActiveInfo() {
        KInfocClient.getInstance();
        final int index = KInfocClient.getIndex();
        final String country = LocateManager.getInstance().getCountryCode();
        // Without a logged-in user, the defaults of age 0 and gender "1" are sent.
        int age = 0;
        String gender = "1";
        final ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        if (userInfo != null) {
            age = ShineUIHelper.getAge(userInfo.getBirthday());
            gender = userInfo.getGender();
        }
        // For example, index 3, no logged-in user and country "us" give
        // "i=3&gender=1&country=us&age=0".
        final String data = "i=" + index + "&gender=" + gender + "&country=" + country + "&age=" + age;
        KInfocClientAssist.getInstance().reportData("shine_service_active", data);
        KInfocClientAssist.getInstance().reportChannelData("shine_service_active_channel", data);
    }

    // stores an infoc record in the delay cache table
    static void saveInfocCache(final Intent intent) {
        if (intent != null) {
            // The table name and data come from the extras set by queueInfocCache. A null intent
            // stores nothing.
            final InfocDelayCache cache = new InfocDelayCache(intent.getStringExtra("EXTRA_INFOC_TABLENAME"),
                    intent.getStringExtra("EXTRA_INFOC_DATASTRING"));
            MainDBManager.getInstance().daoSession.infocDelayCacheDao.insert(cache);
        }
    }

    // confirms the channel, reports all cached records and clears the cache
    static void flushInfocCache() {
        // The confirm flag is written before anything is sent, both in the stored config and in
        // the client's in-memory field, so isChannelConfirmed and reportInfocCache see the
        // confirmation from now on. Each row is reported, then the whole table is deleted.
        ServiceConfigManager.getInstance().putInt("ref_channel_confirm", 1);
        KInfocClientAssist.getInstance().channelConfirmed = true;
        for (InfocDelayCache cache : MainDBManager.getInstance().daoSession.infocDelayCacheDao.loadAll()) {
            KInfocClientAssist.getInstance().reportData(cache.getTable_name(), cache.getData_string());
        }
        MainDBManager.getInstance().daoSession.infocDelayCacheDao.deleteAll();
    }

    //region report service active
    public static void reportServiceActive(final boolean force) {
        final ServiceConfigManager ins = ServiceConfigManager.getInstance();
        final long nowTime = System.currentTimeMillis();
        final long lastSendTime = ins.getLong("report_srv_active_time", 0);
        // Allows one intent per 2 h (7,200,000 ms) unless forced. With the last send at 10:00, a
        // non-forced call at 11:30 does nothing and one at 12:00 goes through. The time is stored
        // before the service starts, so a second call right after is throttled even if the first
        // has not run yet.
        if (force || nowTime - lastSendTime >= 2L * 3600L * 1000L) {
            ins.putLong("report_srv_active_time", nowTime);
            final Context ctx = ApplicationDelegate.getContext();
            Intent it = new Intent(ctx, PermService.class);
            it.setAction("ACTION_REPORT_SERVICE_ACTIVE");
            it.putExtra("MSG_REPEAT", true);
            it.putExtra("MSG_REPEAT_INTERVAL", 4 * 3600 * 1000);
            // Unique, so a new request replaces any pending one; repeatable, so onStartCommand
            // asks for the intent to be redelivered if the service is killed.
            it.putExtra("MSG_UNIQUE", true);
            ctx.startService(it);
        }
    }
    //endregion

    //region queue infoc cache
    public static void queueInfocCache(final String tableName, final String data) {
        final Context ctx = ShowApplication.getInstance().getApplicationContext();
        final Intent it = new Intent(ctx, PermService.class);
        it.setAction("ACTION_QUEUE_INFOC_CACHE");
        // Not unique, so each record gets its own message and removeMessages in onStartCommand
        // never drops one.
        it.putExtra("MSG_REPEAT", false);
        it.putExtra("MSG_UNIQUE", false);
        it.putExtra("EXTRA_INFOC_TABLENAME", tableName);
        it.putExtra("EXTRA_INFOC_DATASTRING", data);
        ctx.startService(it);
    }
    //endregion

    //region report infoc cache
    public static void reportInfocCache(final boolean immediately) {
        //enable report infoc cache service
        final ServiceConfigManager cfg = ServiceConfigManager.getInstance();
        final int confirm = cfg.getInt("ref_channel_confirm", 0);
        // Once the channel is confirmed, no cache report is scheduled at all.
        if (confirm == 1) {
            return;
        }

        final Context ctx = ApplicationDelegate.getContext();
        final Intent it = new Intent(ctx, PermService.class);
        it.setAction("ACTION_REPORT_INFOC_CACHE");
        it.putExtra("MSG_REPEAT", false);
        it.putExtra("MSG_UNIQUE", true);
        if (immediately) {
            // report now
        } else {
            // report one minute after the first install
            final String key = "cm_first_install_time";
            final long lastReportTime = cfg.getLong(key, 0);
            // The delay counts from the stored first install time. Installed at T, a call at T+20
            // s gives an interval of 40,000 ms. A call after T+60 s, or a missing time of 0, gives
            // a non-positive interval and no delay extra.
            long nextReportTime = lastReportTime + 60 * 1000;
            long now = System.currentTimeMillis();
            long interval = nextReportTime - now;
            // report now if interval <= 0
            if (interval > 0) {
                // report next time
                it.putExtra("MSG_DELAY_TIME", interval);
            }
        }

        ctx.startService(it);
    }
    //endregion

    @Override
    public void onCreate() {
        super.onCreate();

        // Work runs on a dedicated HandlerThread, and its looper is kept so onDestroy can quit it.
        HandlerThread thread = new HandlerThread("PermSrvThread");
        thread.start();
        looper = thread.getLooper();
        serviceHandler = new PermMessageHandler(this, looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int ret = START_NOT_STICKY; // don't reboot service by system by default
        // A null intent queues nothing, and the service stays not sticky.
        if (intent != null) {
            int what = 0;
            // The three actions map to message codes 1, 2 and 3. Any other action falls through
            // with code 0 and is still queued.
            if ("ACTION_REPORT_SERVICE_ACTIVE".equals(intent.getAction())) {
                what = 1;
            } else if ("ACTION_QUEUE_INFOC_CACHE".equals(intent.getAction())) {
                what = 2;
            } else if ("ACTION_REPORT_INFOC_CACHE".equals(intent.getAction())) {
                what = 3;
            }

            long delayMillis = intent.getLongExtra("MSG_DELAY_TIME", 0);
            boolean bUnique = intent.getBooleanExtra("MSG_UNIQUE", false);
            boolean bRepeat = intent.getBooleanExtra("MSG_REPEAT", false);
            // For unique intents, every pending message with the same code is removed first, so
            // only the newest survives. Two quick reportServiceActive(true) calls leave one
            // message.
            if (bUnique) {
                serviceHandler.removeMessages(what);
            }

            Message msg = serviceHandler.obtainMessage(what);
            // The start id and the intent are attached to the message for the handler.
            msg.arg1 = startId;
            msg.obj = intent;

            serviceHandler.sendMessageDelayed(msg, delayMillis);

            if (bRepeat) {
                // Only repeatable intents ask for redelivery; all others keep START_NOT_STICKY.
                ret = START_REDELIVER_INTENT; // resend Intent for recreate
            }
        }

        return ret;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the background thread and discards pending messages, such as a
        // delayed cache report.
        looper.quit();
    }
}
