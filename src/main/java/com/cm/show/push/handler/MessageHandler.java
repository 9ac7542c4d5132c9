/*
 * Turns type-1 push messages into local notifications for favored videos, favors, comments and
 * likes. The message must be valid and must match the application's conditions. Its subtype must
 * be 3 or 6, and its msgType value must parse as a number. When all of that holds, handleMessage
 * refreshes the comment count. It then calls one of the static helpers, or runs the inline comment
 * logic, depending on whether the app is in the background. Favor, comment and like throttling
 * share state through ServiceConfigManager as count and last-notify-time pairs. Default limits can
 * be replaced by non-empty cloud "push" values. Notifications are reported through
 * PushHelper.reportPushStage1 on every path except the favor path.
 */
package com.cm.show.push.handler;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cmcm.push.CommonFunc;
import com.cm.crash.ServiceConfigManager;
import com.cm.show.CloudControl.CloudData;
import com.cm.show.CloudControl.CloudManager;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.main.request.MainRequestManager;
import com.cm.show.pages.main.utils.MainUtils;
import com.cm.show.pages.personal.NotificationFavorActivity;
import com.cm.show.pages.personal.NotificationLikesActivity;
import com.cm.show.push.PushDefine.MessageKey;
import com.cm.show.push.PushHelper;
import com.cm.show.push.notification.NotificationHelper;
import com.cm.show.util.AppUtil;
import com.cmcm.push.PushUtil;
import com.cmcm.push.pushapi.IPushHandle;
import com.cmcm.push.pushapi.PushMessage;
import com.cmcm.shine.R;

import java.util.ArrayList;
import java.util.List;

public class MessageHandler implements IPushHandle {
    /**
     * msgType codes compared with the parsed msgType value; the two comment codes share one inline
     * branch.
     */
    private static final int MSG_TYPE_COMMENT_SINGLE = 1001;
    private static final int MSG_TYPE_COMMENT_MULTI = 1002;
    private static final int MSG_TYPE_LIKE = 1003;
    private static final int MSG_TYPE_FAVOR = 1007;
    private static final int MSG_TYPE_AUXILIARY_FAVOR_VIDEO = 1009;

    /**
     * Each notification kind persists a counter and a last-notify timestamp under these keys, so
     * throttling carries over between messages.
     */
    private static final String KEY_LIKE_PUSH_COUNT = "like_push_count";
    private static final String KEY_LIKE_PUSH_LAST_NOTIFY_TIME = "like_push_last_notify_time";
    private static final String KEY_FAVOR_PUSH_COUNT = "favor_push_count";
    private static final String KEY_FAVOR_PUSH_LAST_NOTIFY_TIME = "favor_push_last_notify_time";
    private static final String KEY_COMMENT_PUSH_COUNT = "comment_push_count";
    private static final String KEY_COMMENT_PUSH_LAST_NOTIFY_TIME = "comment_push_last_notify_time";

    @Override
    public final String getHandlerType() {
        // handleMessage separately checks the message's int handlerType against 1 before doing any
        // work.
        return "1";
    }

    @Override
    public final void handleMessage(PushMessage pushMessage) {
        // The id is parsed as a long with 0 as the fallback, then narrowed to int for
        // onMessageHandled; the cast keeps the low 32 bits, so 4294967297 becomes 1.
        int i = (int) CommonFunc.parseLongOrDefault(pushMessage.messageId, 0);
        // Only type 1 is handled here, matching the "1" that getHandlerType returns. Every type-1 message
        // is reported as handled, whether or not anything is shown.
        if (pushMessage != null && pushMessage.handlerType > 0 && pushMessage.handlerType == 1) {
            // matchesCondition is consulted only for valid messages; an invalid message leaves
            // this false, skips every display branch and still reaches the acknowledgement.
            boolean showAuxiliaryMessage = false;
            if (pushMessage.isValid()) {
                showAuxiliaryMessage = pushMessage.matchesCondition(ApplicationDelegate.getApplication());
            }
            if (showAuxiliaryMessage) {
                // Only subtypes 3 and 6 reach the display logic; any other subtype falls straight
                // through to the acknowledgement.
                switch (pushMessage.subType) {
                    case 3:
                    case 6:
                        String strMsgType = pushMessage.getValue(MessageKey.msgType);
                        int msgType = -1;
                        // A missing or non-numeric msgType throws inside valueOf and is swallowed,
                        // leaving -1, which skips everything below.
                        try {
                            msgType = Integer.valueOf(strMsgType);
                        } catch (Exception e) {
                        }
                        if (msgType != -1) {
                            // The comment count is refreshed for any numeric msgType, including
                            // codes that no branch below handles.
                            MainRequestManager.getInstance().requestCommentsCount();
                            // In the background all four kinds can notify; in the foreground only
                            // likes and favored videos do, and favor and comment pushes are
                            // dropped after the refresh.
                            if (AppUtil.isAppInBackground(ApplicationDelegate.getContext())) {
                                switch (msgType) {
                                    case MSG_TYPE_AUXILIARY_FAVOR_VIDEO:
                                        showFavoredVideoNotification(pushMessage);
                                        break;
                                    case MSG_TYPE_FAVOR:
                                        // Default of 12 hours, 43,200,000 ms, used unless the
                                        // cloud value is non-empty; the cap below defaults to 5
                                        // the same way.
                                        long favorInterval = 12 * 60 * 60 * 1000;
                                        CloudData cloudData = CloudManager.getInstance().cloudData;
                                        if (cloudData != null) {
                                            String s = cloudData.getValue(2, "push", "favor_notify_interval");
                                            if (!TextUtils.isEmpty(s)) {
                                                favorInterval = MainUtils.parseLong(s);
                                            }
                                        }
                                        long lastNotifyTime = ServiceConfigManager.getInstance().getLong(KEY_FAVOR_PUSH_LAST_NOTIFY_TIME, 0);
                                        int maxAllowNum = 5;
                                        CloudData cloudData1 = CloudManager.getInstance().cloudData;
                                        if (cloudData1 != null) {
                                            String s = cloudData1.getValue(2, "push", "favor_max_count");
                                            if (!TextUtils.isEmpty(s)) {
                                                maxAllowNum = MainUtils.parseInt(s);
                                            }
                                        }
                                        int pushCount = ServiceConfigManager.getInstance().getInt(KEY_FAVOR_PUSH_COUNT, 0);
                                        // Below the cap, each favor notifies and bumps the
                                        // counter. At the cap, a favor notifies only once more
                                        // than favorInterval has passed since the last one, and
                                        // that resets the counter to 1. For example, counts 0
                                        // through 4 give five notifications. The next favor within
                                        // 12 hours is dropped without counting, while one after 12
                                        // hours sets the count to 1 and allows four more immediate
                                        // notifications.
                                        if (pushCount < maxAllowNum) {
                                            ServiceConfigManager.getInstance().putInt(KEY_FAVOR_PUSH_COUNT, pushCount + 1);
                                            ServiceConfigManager.getInstance().putLong(KEY_FAVOR_PUSH_LAST_NOTIFY_TIME, System.currentTimeMillis());
                                            showFavorNotification(pushMessage);
                                        } else if (System.currentTimeMillis() - lastNotifyTime > favorInterval) {
                                            ServiceConfigManager.getInstance().putInt(KEY_FAVOR_PUSH_COUNT, 1);
                                            ServiceConfigManager.getInstance().putLong(KEY_FAVOR_PUSH_LAST_NOTIFY_TIME, System.currentTimeMillis());
                                            showFavorNotification(pushMessage);
                                        }
                                        break;
                                    case MSG_TYPE_COMMENT_SINGLE:
                                    case MSG_TYPE_COMMENT_MULTI:
                                        // The detail intent for the message's resId and openId
                                        // becomes the single target of the comment notification.
                                        Intent intent = DetailHelper.buildDetailIntent(ApplicationDelegate.getApplication(), pushMessage.getValue(MessageKey.resId), pushMessage.getValue(MessageKey.openId), "0");
                                        Context context = ShowApplication.getContext();
                                        // Default of 3 hours, 10,800,000 ms; the comment cap that
                                        // follows defaults to 10, and both can be replaced by
                                        // cloud values.
                                        long notifyCommentInterval = 3 * 60 * 60 * 1000;
                                        cloudData = CloudManager.getInstance().cloudData;
                                        if (cloudData != null) {
                                            String s = cloudData.getValue(2, "push", "comment_notify_interval");
                                            if (!TextUtils.isEmpty(s)) {
                                                notifyCommentInterval = MainUtils.parseLong(s);
                                            }
                                        }
                                        int maxCommentNum = 10;
                                        CloudData cloudData2 = CloudManager.getInstance().cloudData;
                                        if (cloudData2 != null) {
                                            String s = cloudData2.getValue(2, "push", "comment_max_count");
                                            if (!TextUtils.isEmpty(s)) {
                                                maxCommentNum = MainUtils.parseInt(s);
                                            }
                                        }
                                        int commentPushCount = ServiceConfigManager.getInstance().getInt(KEY_COMMENT_PUSH_COUNT, 0);
                                        long lastCommentNotifyTime = ServiceConfigManager.getInstance().getLong(KEY_COMMENT_PUSH_LAST_NOTIFY_TIME, 0);

                                        // Extras common to both content variants are set first;
                                        // the content and type extras depend on how many comments
                                        // have already been counted.
                                        intent.setAction("com.cm.show.push.ACTION_PUSH_PAGE_JUMP");
                                        intent.putExtra("extra_page_id", 3);
                                        intent.putExtra("extra_remoteview_id", R.layout.notification_msg_contentview);
                                        intent.putExtra("extra_shine_resid", pushMessage.getValue(MessageKey.resId));
                                        intent.putExtra("extra_title", pushMessage.getValue(MessageKey.TITLE));
                                        // This check uses <= while the posting decision below uses
                                        // <. When the count equals the cap, say 10, the message's
                                        // own content is kept, but the notification still takes
                                        // the throttled path.
                                        if (commentPushCount <= maxCommentNum) {
                                            // The same "COMMENT" hash is what the over-cap branch
                                            // cancels through NotificationManager.
                                            int type = "COMMENT".hashCode();
                                            intent.putExtra("extra_type", type);
                                            intent.putExtra("extra_content", pushMessage.getValue(MessageKey.CONTENT));
                                        } else {
                                            // Over the cap, the content becomes an aggregate count
                                            // one above the stored counter; a stored count of 11
                                            // yields "You received 12 comments".
                                            intent.putExtra("extra_content", String.format("You received %1$s comments", (commentPushCount + 1)));
                                            intent.putExtra("extra_type", MSG_TYPE_COMMENT_SINGLE);
                                            // Once the interval has elapsed, the notification
                                            // registered under the "COMMENT" hash is cancelled
                                            // before the new one is posted below.
                                            if (System.currentTimeMillis() - lastCommentNotifyTime > notifyCommentInterval) {
                                                NotificationManager localNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                                localNotificationManager.cancel("COMMENT".hashCode());
                                            }
                                        }
                                        intent.putExtra("extra_time", pushMessage.getValue(MessageKey.TIME));
                                        intent.putExtra("extra_open_id", pushMessage.getValue(MessageKey.openId));
                                        intent.putExtra("extra_remoteicon_url", pushMessage.getValue(MessageKey.ICON_URL));
                                        intent.putExtra("extra_push_id", pushMessage.getValue(MessageKey.pushId));
                                        intent.putExtra(MessageKey.channel, pushMessage.getValue(MessageKey.channel));
                                        intent.putExtra(MessageKey.action, pushMessage.getValue(MessageKey.action));
                                        // Comments carry msgType 2 here, while likes carry 1 and
                                        // favored videos carry 6.
                                        intent.putExtra(MessageKey.msgType, 2);

                                        // Below the cap, every comment notifies and increments the
                                        // counter. At or above the cap, a notification is posted
                                        // only once per interval, and that only refreshes the
                                        // timestamp without changing the count. Within the
                                        // interval the counter grows without any notification.
                                        if (commentPushCount < maxCommentNum) {
                                            ServiceConfigManager.getInstance().putInt(KEY_COMMENT_PUSH_COUNT, commentPushCount + 1);
                                            ServiceConfigManager.getInstance().putLong(KEY_COMMENT_PUSH_LAST_NOTIFY_TIME, System.currentTimeMillis());
                                            NotificationHelper.notifyWithTaskStack(ApplicationDelegate.getApplication(), intent);
                                            // The last byte is 1 wherever a notification is posted
                                            // and 0 where the push is only counted.
                                            PushHelper.reportPushStage1(pushMessage.getValue(MessageKey.pushId), pushMessage.getValue(MessageKey.channel), pushMessage.getValue(MessageKey.action), (byte) 2, (byte) 1);
                                        } else {
                                            if (System.currentTimeMillis() - lastCommentNotifyTime > notifyCommentInterval) {
                                                //显示本地通知
                                                ServiceConfigManager.getInstance().putLong(KEY_COMMENT_PUSH_LAST_NOTIFY_TIME, System.currentTimeMillis());
                                                NotificationHelper.notifyWithTaskStack(ApplicationDelegate.getApplication(), intent);
                                                PushHelper.reportPushStage1(pushMessage.getValue(MessageKey.pushId), pushMessage.getValue(MessageKey.channel), pushMessage.getValue(MessageKey.action), (byte) 2, (byte) 1);
                                            } else {
                                                //只累计次数，不显示通知
                                                ServiceConfigManager.getInstance().putInt(KEY_COMMENT_PUSH_COUNT, commentPushCount + 1);
                                                PushHelper.reportPushStage1(pushMessage.getValue(MessageKey.pushId), pushMessage.getValue(MessageKey.channel), pushMessage.getValue(MessageKey.action), (byte) 2, (byte) 0);
                                            }
                                        }
                                        break;
                                    case MSG_TYPE_LIKE:
                                        // This is the final case, so the missing break lets
                                        // nothing fall through.
                                        showLikeNotification(pushMessage);
                                }
                            } else {
                                // In the foreground, favor and comment codes are ignored here, so
                                // they neither notify nor touch their counters.
                                if (msgType == MSG_TYPE_LIKE) {
                                    showLikeNotification(pushMessage);
                                } else if (msgType == MSG_TYPE_AUXILIARY_FAVOR_VIDEO) {
                                    showFavoredVideoNotification(pushMessage);
                                }
                            }
                        }
                }
            }
            PushUtil.getInstance().getPushService().onMessageHandled(ApplicationDelegate.getApplication(), i);
        }
    }

    /**
     * Collects likes and posts at most one notification per like interval, which defaults to 8
     * hours, 28,800,000 ms. A notification is posted only if the interval has passed since the
     * stored time and at least one like was already counted. Otherwise the like is counted
     * silently, and the timer starts when the counter is 0. For example, the first like stores the
     * time and a count of 1, and a second like within 8 hours makes the count 2. A like after 8
     * hours posts the multi-like text formatted with 3, stores 3 and resets the time.
     */
    private static void showLikeNotification(PushMessage pushMessage) {
        Context context = ShowApplication.getContext();
        long likeInterval = 8 * 60 * 60 * 1000;
        CloudData cloudData = CloudManager.getInstance().cloudData;
        if (cloudData != null) {
            String s = cloudData.getValue(2, "push", "like_notify_interval");
            if (!TextUtils.isEmpty(s)) {
                likeInterval = MainUtils.parseLong(s);
            }
        }
        long lastNotifyTime = ServiceConfigManager.getInstance().getLong(KEY_LIKE_PUSH_LAST_NOTIFY_TIME, 0);
        if (System.currentTimeMillis() - lastNotifyTime > likeInterval && ServiceConfigManager.getInstance().getInt(KEY_LIKE_PUSH_COUNT, 0) > 0) {
            // NotificationLikesActivity supplies the back stack; only its last intent is decorated
            // with extras, and the whole list goes to notifyWithTaskStackList.
            List<Intent> intentList = NotificationLikesActivity.buildBackStack(context, "1");
            Intent intent = intentList.get(intentList.size() - 1);
            intent.setAction("com.cm.show.push.ACTION_PUSH_PAGE_JUMP");
            intent.putExtra("extra_type", MSG_TYPE_LIKE);
            intent.putExtra("extra_remoteview_id", R.layout.notification_msg_contentview);
            intent.putExtra("extra_title", pushMessage.getValue(MessageKey.TITLE));
            // The counter is read again here; the content shows it plus one, so the current like
            // is included.
            int likeCount = ServiceConfigManager.getInstance().getInt(KEY_LIKE_PUSH_COUNT, 0);
            if (likeCount == 0) {
                intent.putExtra("extra_content", String.format(context.getString(R.string.like_push_content_single), likeCount + 1));
            } else {
                intent.putExtra("extra_content", String.format(context.getString(R.string.like_push_content_multi), likeCount + 1));
            }
            intent.putExtra("extra_time", pushMessage.getValue(MessageKey.TIME));
            intent.putExtra("extra_open_id", pushMessage.getValue(MessageKey.openId));
            intent.putExtra("extra_remoteicon_url", pushMessage.getValue(MessageKey.ICON_URL));
            intent.putExtra("extra_push_id", pushMessage.getValue(MessageKey.pushId));
            intent.putExtra(MessageKey.channel, pushMessage.getValue(MessageKey.channel));
            intent.putExtra(MessageKey.action, pushMessage.getValue(MessageKey.action));
            intent.putExtra(MessageKey.msgType, 1);
            NotificationHelper.notifyWithTaskStackList(context, intentList);
            // Counter and timestamp are written after posting, so the next like waits a full
            // interval from this moment.
            ServiceConfigManager.getInstance().putInt(KEY_LIKE_PUSH_COUNT, likeCount + 1);
            ServiceConfigManager.getInstance().putLong(KEY_LIKE_PUSH_LAST_NOTIFY_TIME, System.currentTimeMillis());
            PushHelper.reportPushStage1(pushMessage.getValue(MessageKey.pushId), pushMessage.getValue(MessageKey.channel), pushMessage.getValue(MessageKey.action), (byte) 1, (byte) 1);
        } else {
            int likeCount = ServiceConfigManager.getInstance().getInt(KEY_LIKE_PUSH_COUNT, 0);
            // Only the first counted like starts the interval clock; later silent likes leave the
            // timestamp where it is.
            if (likeCount == 0) {
                ServiceConfigManager.getInstance().putLong(KEY_LIKE_PUSH_LAST_NOTIFY_TIME, System.currentTimeMillis());
            }
            ServiceConfigManager.getInstance().putInt(KEY_LIKE_PUSH_COUNT, likeCount + 1);
            // Reported with 0 because this like was counted but not shown.
            PushHelper.reportPushStage1(pushMessage.getValue(MessageKey.pushId), pushMessage.getValue(MessageKey.channel), pushMessage.getValue(MessageKey.action), (byte) 1, (byte) 0);
        }
    }

    /**
     * Builds and posts one favor notification that opens NotificationFavorActivity. The count and
     * interval limits are enforced by handleMessage before this is called, so this method itself
     * never throttles.
     */
    private static void showFavorNotification(PushMessage pushMessage) {
        Intent intent = new Intent(ApplicationDelegate.getContext(), NotificationFavorActivity.class);
        intent.putExtra("extra_pagefrom", (byte) 1);
        intent.setAction("com.cm.show.push.ACTION_PUSH_PAGE_JUMP");
        intent.putExtra("extra_type", MSG_TYPE_FAVOR);
        intent.putExtra("extra_page_id", 4);
        intent.putExtra("extra_remoteview_id", R.layout.notification_msg_contentview);
        intent.putExtra("extra_title", pushMessage.getValue(MessageKey.TITLE));
        intent.putExtra("extra_content", pushMessage.getValue(MessageKey.CONTENT));
        intent.putExtra("extra_time", pushMessage.getValue(MessageKey.TIME));
        intent.putExtra("extra_open_id", pushMessage.getValue(MessageKey.openId));
        intent.putExtra("extra_remoteicon_url", pushMessage.getValue(MessageKey.ICON_URL));
        intent.putExtra("extra_push_id", pushMessage.getValue(MessageKey.pushId));
        intent.putExtra(MessageKey.channel, pushMessage.getValue(MessageKey.channel));
        intent.putExtra(MessageKey.action, pushMessage.getValue(MessageKey.action));
        NotificationHelper.notifyWithTaskStack(ApplicationDelegate.getApplication(), intent);
    }

    /**
     * Builds a two-step stack of intents, the main screen and then the detail screen for the
     * message's resId and openId, and posts it as one notification. The content comes from a
     * string resource filled with the userTarget value. The message's title, time, icon and push
     * identifiers are copied onto the last intent. Favored-video pushes are not throttled and are
     * posted in both foreground and background.
     */
    private static void showFavoredVideoNotification(PushMessage pushMessage) {
        Context context = ShowApplication.getContext();

        List<Intent> intentList = null;
        if (context != null && pushMessage != null) {
            intentList = new ArrayList<Intent>();
            Intent intent = MainActivity.buildMainIntent(context, 1, true, true);
            Intent shineActivityIntent = DetailHelper.buildDetailIntent(context, pushMessage.getValue(MessageKey.resId), pushMessage.getValue(MessageKey.openId), "0");
            // Explicit indexes keep the main intent first and the detail intent last, which the
            // code below relies on when it picks the target.
            intentList.add(0, intent);
            intentList.add(1, shineActivityIntent);
        }

        // Only the last intent, the detail screen, carries the jump action and the notification
        // extras.
        Intent lastIntent = intentList.get(intentList.size() - 1);
        lastIntent.setAction("com.cm.show.push.ACTION_PUSH_PAGE_JUMP");

        String nickname = pushMessage.getValue(MessageKey.userTarget);
        String content = context.getResources().getString(R.string.notification_favored_video_tip, nickname);
        String openId = pushMessage.getValue(MessageKey.openId);

        lastIntent.putExtra("extra_title", pushMessage.getValue(MessageKey.TITLE));
        lastIntent.putExtra("extra_content", content);
        lastIntent.putExtra("extra_time", pushMessage.getValue(MessageKey.TIME));
        lastIntent.putExtra("extra_remoteview_id", R.layout.notification_msg_contentview);
        lastIntent.putExtra("extra_open_id", openId);
        lastIntent.putExtra("extra_shine_resid", pushMessage.getValue(MessageKey.resId));
        lastIntent.putExtra("extra_remoteicon_url", pushMessage.getValue(MessageKey.ICON_URL));
        lastIntent.putExtra("extra_push_id", pushMessage.getValue(MessageKey.pushId));
        lastIntent.putExtra("extra_page_id", 3);
        // The type comes from the openId's hash, so pushes with the same openId share a value
        // while different openIds usually get different ones.
        lastIntent.putExtra("extra_type", openId.hashCode());
        lastIntent.putExtra(MessageKey.channel, pushMessage.getValue(MessageKey.channel));
        lastIntent.putExtra(MessageKey.action, pushMessage.getValue(MessageKey.action));
        lastIntent.putExtra(MessageKey.msgType, 6);
        lastIntent.putExtra("key_from", 1000);
        // The whole list is handed over, so the notification is built from both intents rather
        // than from the detail intent alone.
        NotificationHelper.notifyWithPendingIntentCreator(context, intentList);

        // Reported with type 6, which matches the msgType extra set above, and with 1 because a
        // notification was always posted.
        PushHelper.reportPushStage1(pushMessage.getValue(MessageKey.pushId), pushMessage.getValue(MessageKey.channel), pushMessage.getValue(MessageKey.action), (byte) 6, (byte) 1);
    }
}
