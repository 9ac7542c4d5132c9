/*
 * Builds and posts the app's system notifications from push intents and parsed notification data.
 * Public entry points read the title, text and ID from the extras of the last intent, wrap the
 * intent or intent list into a PendingIntent (broadcast, single activity, TaskStackBuilder or
 * TaskStackPendingIntentCreator), build the Notification and post it through NotificationManager
 * under that ID. Paths that show an image load a remote bitmap first and finish in a listener
 * class that calls back into showNotifyData or notifyIfLoggedIn. Every path that calls
 * applySoundPolicy shares one sound throttle stored in ServiceConfigManager, and reusing an ID
 * replaces the earlier notification.
 */
package com.cm.show.push.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.cm.common.common.DimenUtils;
import com.cm.crash.ServiceConfigManager;
import com.cm.imageloader.ImageLoader;
import com.cm.imageloader.KLoadContext;
import com.cm.imageloader.LoaderListener;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.photo.camera.face.FaceDataMgr;
import com.cm.show.push.TaskStackPendingIntentCreator;
import com.cm.show.push.notification.data.NotifyBaseData;
import com.cm.show.push.notification.data.NotifyDataIM;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cmcm.shine.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 统一处理创建通知
 */
public final class NotificationHelper {
    private static final String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Posts a notification for parsed NotifyBaseData, reached from notifyFromIntentList directly
     * or from NotifyImageListener after the avatar load. The priority field serves as both the
     * PendingIntent request code and the notification ID, so two messages with equal priority
     * replace each other. Version 1 data with the IM layout gets a custom RemoteViews view; all
     * other data gets the standard title and text style. iconBitmap may be null.
     */
    static void showNotifyData(final Context context, final List<Intent> intentList, @NonNull final NotifyBaseData notifyBaseData, final Bitmap iconBitmap) {
        // Nothing is posted without a context or at least one intent, since the task stack needs a
        // top activity.
        if (context == null || intentList == null || intentList.size() <= 0) {
            return;
        }

        final int notificationType = notifyBaseData.priority;
        TaskStackBuilder builder = TaskStackBuilder.from(context);

        // Intents go on the stack in list order, so the last one is the screen opened on tap and
        // the earlier ones form its back stack.
        for (int i = 0; i < intentList.size(); i++) {
            builder.addNextIntent(intentList.get(i));
        }

        PendingIntent pendingIntent = builder.getPendingIntent(notificationType, 0);
        // With flags 0, getPendingIntent returns an existing matching PendingIntent unchanged,
        // keeping the extras of an older notification with the same request code; cancelling it
        // and creating it again makes the new intents' extras take effect.
        if (Build.VERSION.SDK_INT >= 17) {
            pendingIntent.cancel();
            pendingIntent = builder.getPendingIntent(notificationType, 0);
        }

        if (notifyBaseData == null || context == null || pendingIntent == null) {
            return;
        }

        String packageName = context.getPackageName();
        byte highPriority = notifyBaseData.highPriority;
        String title = notifyBaseData.title;
        String content = notifyBaseData.content;
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
        Notification notification = null;
        boolean useDefaultStyle = true;
        // Version 1 is treated as IM data, so this cast needs every version-1 object to be a
        // NotifyDataIM.
        if (1 == notifyBaseData.version) {
            NotifyDataIM im = (NotifyDataIM) notifyBaseData;
            int layoutId = im.layoutId;
            // Only the IM layout resource is filled in here; an IM object with another layoutId
            // falls through to the default style below.
            if (R.layout.notification_msg_layout_im == layoutId) {
                RemoteViews views = new RemoteViews(packageName, layoutId);
                // A recycled bitmap cannot be drawn, so it is skipped along with a null one and
                // the avatar view is left unset.
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    views.setImageViewBitmap(R.id.notification_avator_iv, iconBitmap);
                }
                // 名字过长时截断
                if (!TextUtils.isEmpty(title) && title.length() > 20) {
                    // Names longer than 20 characters are cut to the first 20 plus an ellipsis, so
                    // a 25-character name becomes 23 characters; the shortened title is also used
                    // as the ticker.
                    title = title.substring(0, 20).concat("...");
                }
                views.setTextViewText(R.id.notification_name_tv, title);
                // Parsed gender 1 shows the male icon and 2 the female icon. Any other value hides
                // the icon but keeps its space, because it is set to INVISIBLE rather than GONE.
                byte gender = ShineUIHelper$Gender.parse(im.gender);
                if (1 == gender) {
                    views.setImageViewResource(R.id.notification_gender_iv, R.drawable.profile_icon_male3x);
                } else if (2 == gender) {
                    views.setImageViewResource(R.id.notification_gender_iv, R.drawable.profile_icon_female3x);
                } else {
                    views.setViewVisibility(R.id.notification_gender_iv, View.INVISIBLE);
                }
                long time = im.timestamp;
                String timeText;
                // A zero or negative timestamp means no time, which hides the time view below.
                if (time <= 0L) {
                    timeText = null;
                } else {
                    // The HH:mm formatter is created on first use and cached on the data object
                    // for later calls; times use the device's default time zone.
                    if (im.dateFormat == null) {
                        im.dateFormat = new SimpleDateFormat("HH:mm");
                    }
                    timeText = im.dateFormat.format(new Date(time));
                }
                if (TextUtils.isEmpty(timeText)) {
                    views.setViewVisibility(R.id.notification_time_tv, View.INVISIBLE);
                } else {
                    views.setTextViewText(R.id.notification_time_tv, timeText);
                }
                views.setTextViewText(R.id.notification_desc_tv, content);
                views.setImageViewResource(R.id.notification_icon_iv, R.drawable.icon);
                notifyBuilder.setContentIntent(pendingIntent);
                notification = notifyBuilder.setSmallIcon(R.drawable.icon_small).setTicker(title).getNotification();
                // The builder supplies only the small icon, ticker and tap intent; the custom view
                // is attached after getNotification by replacing contentView directly.
                notification.contentView = views;
                useDefaultStyle = false;
            }
        }

        // Standard style, with the app icon as the large icon plus title and content text, used
        // for non-IM data and for IM data with another layout.
        if (useDefaultStyle) {
            notifyBuilder.setContentIntent(pendingIntent);
            NotificationCompat.Builder iconBuilder = notifyBuilder.setSmallIcon(R.drawable.icon_small);
            iconBuilder.setLargeIcon(BitmapFactory.decodeResource(ShowApplication.getContext().getResources(), R.drawable.icon));
            notification = iconBuilder.setTicker(title).setContentTitle(title).setContentText(content).getNotification();
        }
        // Assigning the flags discards any set by the builder. It must come before
        // setPriorityHigh, which on older platforms ORs a high-priority flag into the same field.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        applySoundPolicy(notification);
        // Only data whose highPriority equals 1 is raised; other values keep the builder's
        // priority.
        if (1 == highPriority) {
            setPriorityHigh(notification);
        }

        if (notification != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationType, notification);
        }
    }

    /**
     * 不使用PendingIntent Creator和TaskStackBuilder
     * */
    public static void notifyFromIntent(Context context, Intent intent) {
        // Posts a plain notification whose tap sends the given intent as a broadcast instead of
        // starting an activity. extra_type, default 1, is both the request code and the
        // notification ID, and FLAG_UPDATE_CURRENT makes an existing PendingIntent with that code
        // take this intent's extras. Nothing is posted when extra_title or extra_content is
        // missing, because buildNotification then returns null.
        if (context == null) {
            return;
        }

        int notificationType = intent.getIntExtra("extra_type", 1);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = intent.getStringExtra("extra_title");
        String contentText = intent.getStringExtra("extra_content");
        String createTime = intent.getStringExtra("extra_time");
        String remoteIconUrl = intent.getStringExtra("extra_remoteicon_url");
        int remoteViewId = intent.getIntExtra("extra_remoteview_id", 0);

        Notification notification = buildNotification(context, title, contentText, remoteViewId);
        if (notification != null) {
            // buildNotification sets no tap action, so the intent is attached to the finished
            // Notification here.
            notification.contentIntent = pendingIntent;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationType, notification);
        }
    }

    /**
     * 不使用PendingIntent Creator，入参是一个Intent列表
     * */
    public static void notifyFromIntentList(Context context, List<Intent> intentList) {
        // Chooses the notification style from the NotifyBaseData parcel in the last intent's
        // extras. Without that parcel, or with a version other than 1, it posts a standard
        // high-priority notification that opens only the last intent and ignores the earlier list
        // entries. Version 1 data goes to showNotifyData, after the avatar is loaded from imSender
        // when that is not empty.
        if (context == null || intentList == null || intentList.size() <= 0) {
            return;
        }

        Intent intent = intentList.get(intentList.size() - 1);
        NotifyBaseData notifyBaseData = intent.getParcelableExtra("extra_notify_data");
        if (notifyBaseData == null || 1 != notifyBaseData.version) {
            if (intent == null) {
                return;
            }
            // 非IM通知，直接打开最后一个Intent
            int notificationType = intent.getIntExtra("extra_type", 1);
            // getActivity starts only this intent, without the back stack used on the IM path.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            String title = intent.getStringExtra("extra_title");
            String contentText = intent.getStringExtra("extra_content");
            String createTime = intent.getStringExtra("extra_time");
            int remoteViewId = intent.getIntExtra("extra_remoteview_id", 0);

            // Both title and content are required; if either is missing, nothing is posted.
            if (title == null || contentText == null) {
                return;
            }
            String packageName = context.getPackageName();
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentIntent(pendingIntent);
            NotificationCompat.Builder iconBuilder = builder.setSmallIcon(R.drawable.icon_small);
            iconBuilder.setLargeIcon(BitmapFactory.decodeResource(ShowApplication.getContext().getResources(), R.drawable.icon));
            Notification notification = iconBuilder.setTicker(title).setContentTitle(title).setContentText(contentText).getNotification();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            applySoundPolicy(notification);
            // This path always raises priority, unlike showNotifyData, which checks highPriority.
            setPriorityHigh(notification);
            if (notification != null) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(notificationType, notification);
            }
            return;
        }
        // imSender is read as the avatar image URL; an empty one posts at once with no avatar.
        String iconUrl = ((NotifyDataIM)notifyBaseData).imSender;
        if (TextUtils.isEmpty(iconUrl)) {
            showNotifyData(context, intentList, notifyBaseData, null);
        } else {
            KLoadContext<Bitmap> request = new KLoadContext<Bitmap>(iconUrl);
            // The avatar is requested at 44 dp converted to pixels. NotifyImageListener posts on
            // both success and failure, so the notification appears even if the download fails.
            ImageLoader.getInstance(context).load(request,
                    new NotifyImageListener(iconUrl, context, intentList, notifyBaseData),
                    DimenUtils.dipToPx(context, 44.0F));
        }
    }

    /**
     * Wraps one intent in a fixed-size list so it follows the notifyFromIntentList path, where it
     * is both the last intent and the only one.
     */
    public static void notifySingleIntent(Context context, Intent intent) {
        List<Intent> intentList = Arrays.asList(intent);
        notifyFromIntentList(context, intentList);
    }

    /**
     * 使用TaskStackBuilder
     */
    public static void notifyWithTaskStack(Context context, Intent intent) {
        // Opens the given intent over the personal page built by MainActivity, so Back from the
        // target screen returns there. Title, text and ID come from the intent's extras, as in
        // notifyFromIntent.
        if (context == null || intent == null) {
            return;
        }

        TaskStackBuilder builder = TaskStackBuilder.from(context);
        builder.addNextIntent(MainActivity.buildPersonalIntent(context));
        builder.addNextIntent(intent);
        int notificationType = intent.getIntExtra("extra_type", 1);
        PendingIntent pendingIntent = builder.getPendingIntent(notificationType, 0);

        // Same cancel-and-recreate as in showNotifyData, so the stack carries this intent's extras
        // rather than those of an earlier notification with the same extra_type.
        if (Build.VERSION.SDK_INT >= 17) {
            pendingIntent.cancel();
            pendingIntent = builder.getPendingIntent(notificationType, 0);
        }

        String title = intent.getStringExtra("extra_title");
        String contentText = intent.getStringExtra("extra_content");
        String createTime = intent.getStringExtra("extra_time");
        String remoteIconUrl = intent.getStringExtra("extra_remoteicon_url");
        int remoteViewId = intent.getIntExtra("extra_remoteview_id", 0);

        Notification notification = buildNotification(context, title, contentText, remoteViewId);
        if (notification != null) {
            notification.contentIntent = pendingIntent;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationType, notification);
        }
    }

    /**
     * intentList:TaskStackBuilder需要依次入栈的目的Activity,
     * 注意intentList的排列顺序:目的Activity意图放在靠末尾的位置
     * */
    public static void notifyWithTaskStackList(Context context, List<Intent> intentList) {
        // Like notifyWithTaskStack, but the caller supplies the whole stack. The last intent is
        // the one opened on tap and also provides the title, text and notification ID; a
        // one-intent list yields a stack holding only that screen.
        if (context == null || intentList == null || intentList.size() == 0) {
            return;
        }

        TaskStackBuilder builder = TaskStackBuilder.from(context);
        for (int i = 0; i < intentList.size(); i++) {
            builder.addNextIntent(intentList.get(i));
        }

        Intent intent = intentList.get(intentList.size() - 1);
        int notificationType = intent.getIntExtra("extra_type", 1);
        PendingIntent pendingIntent = builder.getPendingIntent(notificationType, 0);

        if (Build.VERSION.SDK_INT >= 17) {
            pendingIntent.cancel();
            pendingIntent = builder.getPendingIntent(notificationType, 0);
        }

        String title = intent.getStringExtra("extra_title");
        String contentText = intent.getStringExtra("extra_content");
        String createTime = intent.getStringExtra("extra_time");
        String remoteIconUrl = intent.getStringExtra("extra_remoteicon_url");
        int remoteViewId = intent.getIntExtra("extra_remoteview_id", 0);

        Notification notification = buildNotification(context, title, contentText, remoteViewId);
        if (notification != null) {
            notification.contentIntent = pendingIntent;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationType, notification);
        }
    }

    /**
     * 使用PendingIntentCreator
     */
    public static void notifyWithPendingIntentCreator(Context context, List<Intent> intentList) {
        // Same as notifyWithTaskStackList, except that TaskStackPendingIntentCreator builds the
        // stack and its getPendingIntent takes only the request code; the cancel-and-recreate step
        // is repeated for the same reason.
        if (context == null || intentList == null || intentList.size() == 0) {
            return;
        }

        TaskStackPendingIntentCreator creator = new TaskStackPendingIntentCreator(context);
        for (int i = 0; i < intentList.size(); i++) {
            creator.addIntent(intentList.get(i));
        }
        Intent intent = intentList.get(intentList.size() - 1);
        int notificationType = intent.getIntExtra("extra_type", 1);
        PendingIntent pendingIntent = creator.getPendingIntent(notificationType);

        if (Build.VERSION.SDK_INT >= 17) {
            pendingIntent.cancel();
            pendingIntent = creator.getPendingIntent(notificationType);
        }

        String title = intent.getStringExtra("extra_title");
        String contentText = intent.getStringExtra("extra_content");
        String createTime = intent.getStringExtra("extra_time");
        String remoteIconUrl = intent.getStringExtra("extra_remoteicon_url");
        int remoteViewId = intent.getIntExtra("extra_remoteview_id", 0);

        Notification notification = buildNotification(context, title, contentText, remoteViewId);
        if (notification != null) {
            notification.contentIntent = pendingIntent;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationType, notification);
        }
    }

    /**
     * Returns a standard auto-cancel, high-priority notification with the app icons, or null when
     * title or text is null. Callers must attach contentIntent themselves and skip posting on
     * null.
     */
    private static Notification buildNotification(Context context, String title, String contentText, int remoteViewId) {
        Notification notification = null;
        if (title != null && contentText != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            String packageName = context.getPackageName();
            RemoteViews remoteView = new RemoteViews(packageName, remoteViewId);
            builder.setContentText(contentText).setContentTitle(title).setTicker(title).setSmallIcon(R.drawable.icon_small);
            builder.setLargeIcon(BitmapFactory.decodeResource(ShowApplication.getContext().getResources(), R.drawable.icon));
            notification = builder.getNotification();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            applySoundPolicy(notification);
            setPriorityHigh(notification);
        }

        return notification;
    }

    /**
     * Raises priority through reflection. From API 16 it sets the public priority field to 2, the
     * value of Notification.PRIORITY_MAX; before that it ORs in the platform's FLAG_HIGH_PRIORITY
     * constant. Any reflection failure is swallowed, and the notification keeps its existing
     * priority.
     */
    private static void setPriorityHigh(Notification notification) {
        if (notification != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    Field priority = Notification.class.getField("priority");
                    priority.setInt(notification, 2);
                } catch (Exception e) {
                }
            } else {
                try {
                    Field flagHighPriority = Notification.class.getDeclaredField("FLAG_HIGH_PRIORITY");
                    // getInt(null) reads the static field, and the OR keeps the auto-cancel flag
                    // already set.
                    notification.flags |= Integer.valueOf(flagHighPriority.getInt(null)).intValue();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 10min内不再播放声音
     **/
    private static final long TEN_MIN = 10 * 60 * 1000;
    /**
     * Sets sound defaults from a user switch and a ten-minute throttle, where TEN_MIN is 600,000
     * ms. With the switch off, or within ten minutes of the last audible notification, defaults
     * become 0, so no default sound, vibration or lights play; otherwise DEFAULT_SOUND is set and
     * the current time is stored. For example, a stored 1,000,000 and a now of 1,599,999 give a
     * gap of 599,999, which is under 600,000, so it stays silent; a now of 1,600,000 plays and
     * stores 1,600,000. Silent posts leave the stored time as it is, and with nothing stored (0)
     * the first post plays.
     */
    private static void applySoundPolicy(Notification notify) {
        ServiceConfigManager cfgMgr = ServiceConfigManager.getInstance();
        // 检查开关
        boolean soundEnable = cfgMgr.getBoolean("notification_sound_switch", true);
        if (!soundEnable) {
            notify.defaults = 0;
            return;
        }

        long curTime = System.currentTimeMillis();
        long lastPlayTime = cfgMgr.getLong("notification_sound_time", 0L);
        if ((curTime - lastPlayTime) < TEN_MIN) {
            notify.defaults = 0;
            return;
        }

        notify.defaults = Notification.DEFAULT_SOUND;
        cfgMgr.putLong("notification_sound_time", curTime);
    }

    /**
     * Final posting step shared by the image listeners and notifyWithCoverImage. It does nothing
     * when any argument is null or when the login token is empty, so a notification whose image
     * arrives after logout is dropped. layoutId is used as the notification ID; callers pass their
     * extra_type value.
     */
    static void notifyIfLoggedIn(NotificationCompat.Builder builder, PendingIntent pendingIntent,
                                 Context context, int layoutId) {

        if (builder == null || pendingIntent == null || context == null) {
            return;
        }

        if (TextUtils.isEmpty(ShineLoginUserInfo.getToken())) {
            // 没有登录，不通知
            return;
        }

        Notification notification = builder.getNotification();
        notification.contentIntent = pendingIntent;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(layoutId, notification);
    }

    /**
     * Shows a notification whose title and ticker are the text of the string resource title, with
     * an empty Intent as its tap action. With vibrate true it auto-cancels and plays the default
     * sound; otherwise it is ongoing and cannot be swiped away. Both kinds use the fixed ID 7788,
     * so each call replaces the previous one.
     */
    public static void showSimpleNotification(int title, int icon, boolean vibrate) {
        Context context = ShowApplication.getContext();

        String content = context.getString(title);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        Notification noti = null;
        if (vibrate) {
            NotificationCompat.Builder contentBuilder = builder.setContentTitle(content).setSmallIcon(icon)
                    .setTicker(content);
            contentBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));
            contentBuilder.setAutoCancel(true);
            noti = contentBuilder.setDefaults(Notification.DEFAULT_SOUND).getNotification();
        } else {
            NotificationCompat.Builder contentBuilder = builder.setContentTitle(content).setSmallIcon(icon)
                    .setTicker(content);
            contentBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), 0));
            contentBuilder.setOngoing(true);
            noti = contentBuilder.getNotification();
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(7788, noti);
    }

    /**
     * intentList:TaskStackPendingIntentCreator需要依次入栈的目的Activity,
     * 注意intentList的排列顺序:目的Activity意图放在靠末尾的位置
     * */
    public static void notifyWithCreatorAndImage(Context context, List<Intent> intentList) {
        // Builds a notification from the last intent's extras but does not post it here; posting
        // waits for a cover-ready callback from FaceDataMgr. With extra_remoteicon_url set,
        // CoverImageListener first loads the 50 dp icon and then registers that callback; without
        // it, the app icon is used and CoverDownloadListener is registered at once. Sound uses
        // DEFAULT_ALL instead of applySoundPolicy, and posting still requires a login token.
        if (context == null || intentList == null || intentList.size() <= 0) {
            return;
        }

        TaskStackPendingIntentCreator creator = new TaskStackPendingIntentCreator(context);
        for (int i = 0; i < intentList.size(); i++) {
            creator.addIntent(intentList.get(i));
        }

        Intent intent = intentList.get(intentList.size() - 1);
        int notificationType = intent.getIntExtra("extra_type", 1);
        PendingIntent pendingIntent = creator.getPendingIntent(notificationType);

        if (Build.VERSION.SDK_INT >= 17) {
            pendingIntent.cancel();
            pendingIntent = creator.getPendingIntent(notificationType);
        }

        String title = intent.getStringExtra("extra_title");
        String contentText = intent.getStringExtra("extra_content");
        String createTime = intent.getStringExtra("extra_time");
        String remoteIconUrl = intent.getStringExtra("extra_remoteicon_url");

        // Without a title, text or tap intent nothing is built and no callback is registered.
        if (context != null && title != null && contentText != null && pendingIntent != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            NotificationCompat.Builder contentBuilder = builder.setTicker(title).setSmallIcon(R.drawable.icon_small).setContentTitle(title).setContentText(contentText);
            contentBuilder.setAutoCancel(true);
            contentBuilder.setDefaults(Notification.DEFAULT_ALL);

            if (!TextUtils.isEmpty(remoteIconUrl)) {
                int size = DimenUtils.dipToPx(context, 50.0F);
                KLoadContext<Bitmap> request = new KLoadContext<Bitmap>(remoteIconUrl);
                LoaderListener<Bitmap> listener = new CoverImageListener(builder, pendingIntent, context, notificationType);
                ImageLoader.getInstance(context).load(request, listener, size);
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(ShowApplication.getContext().getResources(), R.drawable.icon));
                FaceDataMgr mgr = FaceDataMgr.getInstance();
                mgr.refresh();
                mgr.coverListener = new CoverDownloadListener(builder, pendingIntent, context, notificationType);
            }
        }
    }

    /**
     * 使用远程图标作为大图标
     */
    public static void notifyWithCoverImage(Context context, List<Intent> intentList) {
        // Same setup as notifyWithCreatorAndImage, but posting does not wait for FaceDataMgr.
        // LargeIconListener posts once the remote icon loads or fails; with no URL the app icon is
        // used and the notification is posted right away, subject to the login check.
        if (context == null || intentList == null || intentList.size() <= 0) {
            return;
        }

        TaskStackPendingIntentCreator creator = new TaskStackPendingIntentCreator(context);
        for (int i = 0; i < intentList.size(); i++) {
            creator.addIntent(intentList.get(i));
        }

        Intent intent = intentList.get(intentList.size() - 1);
        int notificationType = intent.getIntExtra("extra_type", 1);
        PendingIntent pendingIntent = creator.getPendingIntent(notificationType);

        if (Build.VERSION.SDK_INT >= 17) {
            pendingIntent.cancel();
            pendingIntent = creator.getPendingIntent(notificationType);
        }

        String title = intent.getStringExtra("extra_title");
        String contentText = intent.getStringExtra("extra_content");
        String createTime = intent.getStringExtra("extra_time");
        String remoteIconUrl = intent.getStringExtra("extra_remoteicon_url");

        if (context != null && title != null && contentText != null && pendingIntent != null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            NotificationCompat.Builder contentBuilder = builder.setTicker(title)
                    .setSmallIcon(R.drawable.icon_small)
                    .setContentTitle(title)
                    .setContentText(contentText);
            contentBuilder.setAutoCancel(true);
            contentBuilder.setDefaults(Notification.DEFAULT_ALL);

            if (!TextUtils.isEmpty(remoteIconUrl)) {
                int size = DimenUtils.dipToPx(context, 50.0F);
                KLoadContext<Bitmap> request = new KLoadContext<Bitmap>(remoteIconUrl);
                LoaderListener<Bitmap> listener = new LargeIconListener(builder, pendingIntent, context, notificationType);
                ImageLoader.getInstance(context).load(request, listener, size);
            } else {
                builder.setLargeIcon(BitmapFactory.decodeResource(ShowApplication.getContext().getResources(), R.drawable.icon));
                notifyIfLoggedIn(builder, pendingIntent, context, notificationType);
            }
        }
    }
}
