package com.cm.show.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cm.common.http.HttpException;
import com.cm.common.http.HttpManager;
import com.cm.common.http.HttpMsg;
import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.pages.main.request.param.RequestUserInfo;
import com.cm.show.pages.message.activity.ChatActivity;
import com.cm.show.push.PushDefine;
import com.cm.show.push.PushHelper;
import com.cm.show.push.notification.NotificationHelper;
import com.cm.show.push.notification.data.NotifyDataIM;
import com.cm.show.ui.ShineUIHelper$Gender;
import com.cmcm.shine.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Push work done without a screen: a chat push names only its sender, so the sender's profile is
 * fetched first and the IM notification (avatar, name, gender, time, text) posted with it.
 */
public class BackgroundService {

    /**
     * Whether chat pushes from strangers may be summed up in one notification once they pass the
     * stranger limit. Off until something turns it on.
     */
    public static volatile boolean showFavorEntry = false;

    /**
     * Fetches the profile of openId and, when it arrives, posts the chat notification that opens
     * the chat with that user. The push's id, channel and action go with it for the click report.
     */
    public static void requestUserInfo(final String openId, final String pushId, final String channel,
                                       final String action) {
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        HttpMsg msg = new RequestUserInfo(openId);
        msg.listener = new UserInfoListener(openId, pushId, channel, action);
        HttpManager.getInstance().enqueue(msg);
    }

    private static final class UserInfoListener extends HttpMsg.AbstractHttpMsgListener {
        final String openId;
        final String pushId;
        final String channel;
        final String action;

        UserInfoListener(String openId, String pushId, String channel, String action) {
            this.openId = openId;
            this.pushId = pushId;
            this.channel = channel;
            this.action = action;
        }

        @Override
        public void onStatus(int httpStatus, String message) {
            if (httpStatus != 200 || TextUtils.isEmpty(message)) {
                return;
            }
            JSONObject data;
            try {
                data = new JSONObject(message).optJSONObject("data");
            } catch (Exception e) {
                return;
            }
            if (data != null) {
                showChatNotification(openId, data.optString("nickname"), data.optString("icon"),
                        data.optString("gender"), pushId, channel, action);
            }
        }

        @Override
        public void onError(HttpException e) {
        }
    }

    static void showChatNotification(String openId, String nickname, String icon, String gender,
                                     String pushId, String channel, String action) {
        Context context = ApplicationDelegate.getContext();
        List<Intent> intents = ChatActivity.createIntentStack(context, openId, icon, nickname, gender, "0");
        if (intents == null) {
            return;
        }
        String text = context.getString(ShineUIHelper$Gender.parse(gender) == 2
                ? R.string.notification_im_female_tip : R.string.notification_im_male_tip);
        NotifyDataIM data = new NotifyDataIM();
        // the id the combined IM notification cancels
        data.priority = ("IM" + openId).hashCode();
        data.highPriority = 1;
        data.timestamp = System.currentTimeMillis();
        data.title = nickname;
        data.content = text;
        data.imSender = icon;
        data.imMessage = text;
        data.layoutId = R.layout.notification_msg_layout_im;
        data.gender = gender;

        Intent chat = intents.get(intents.size() - 1);
        chat.putExtra("extra_notify_data", data);
        chat.putExtra("extra_push_id", pushId);
        chat.putExtra(PushDefine.MessageKey.channel, channel);
        chat.putExtra(PushDefine.MessageKey.action, action);
        chat.putExtra(PushDefine.MessageKey.msgType, 4);
        NotificationHelper.notifyFromIntentList(context, intents);
        PushHelper.reportPushStage1(pushId, channel, action, (byte) 4, (byte) 1);
    }
}
