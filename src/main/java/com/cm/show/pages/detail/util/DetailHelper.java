/*
 * Builds explicit intents for DetailActivity and starts it, passing the item's resource id, owner
 * open id, media URLs and source-page markers as string-keyed extras that the detail screen reads
 * back. Every starter does nothing when the context is null or resource_id is empty, so a missing
 * id raises no error. The other helpers do three things: compare an open id with the logged-in
 * user's, derive a local cache path from a media URL, and show or hide a text view by its content.
 */
package com.cm.show.pages.detail.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cm.crash.Md5Util;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.detail.DetailActivity;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;

/**
 * 详情页相关操作
 *
 */
public class DetailHelper {

    public static void startDetailActivity(Context context, String resource_id,
            String open_id, String contentTag) {
        // A null context or empty resource id leaves nothing to open, so the method returns
        // without doing anything.
        if (context == null || TextUtils.isEmpty(resource_id)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("key_show_key_board", false);
        intent.putExtra("key_resource_id", resource_id);
        intent.putExtra("key_open_id", open_id);
        // Fixed source markers: every launch through this method writes key_from 1000 and
        // key_from_page 3, the same pair buildDetailIntent writes.
        intent.putExtra("key_from", 1000);
        intent.putExtra("key_from_page", 3);
        intent.putExtra("key_from_page_tag", contentTag);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity, such as
        // the application context, which Android requires a new task for.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 带预览图打开详情页
     */
    public static void startDetailWithPreview(Context context, String resource_id,
                                              String open_id, String url, String previewUrl, int from_page, String fromPageTag) {
        if (context == null || TextUtils.isEmpty(resource_id)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("key_resource_id", resource_id);
        intent.putExtra("key_open_id", open_id);
        intent.putExtra("key_webp_url", url);
        intent.putExtra("key_first_frame_url", previewUrl);
        intent.putExtra("key_show_key_board", false);
        intent.putExtra("key_from_page", from_page);
        intent.putExtra("key_from_page_tag", fromPageTag);
        // Unlike startDetailActivity, no FLAG_ACTIVITY_NEW_TASK is set here and key_from is not
        // written.
        context.startActivity(intent);
    }

    public static void startDetailForResult(Activity activity, int requestCode, String resource_id,
                                            String open_id, String url, String previewUrl, int from_page, String fromPageTag) {
        // Also refuses to launch from an activity that is already finishing.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(resource_id)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, DetailActivity.class);
        intent.putExtra("key_resource_id", resource_id);
        intent.putExtra("key_open_id", open_id);
        intent.putExtra("key_webp_url", url);
        intent.putExtra("key_first_frame_url", previewUrl);
        intent.putExtra("key_show_key_board", false);
        intent.putExtra("key_from_page", from_page);
        intent.putExtra("key_from_page_tag", fromPageTag);
        // The detail screen's result comes back to this activity's onActivityResult under
        // requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startDetailWithVideo(Context context, String resource_id,
                                            String open_id, String url, int width, int height,
                                            String user_icon, String username, String user_gender,
                                            String description, String distance,
                                            String like_count, boolean isLiked, String time, int from,
                                            String preFrameUrl, int from_page, String fromPageTag) {
        // Delegates with videoUrl null and the keyboard hidden; url is passed on as the webp URL,
        // not as a video URL.
        startDetailWithVideoAndFlags(context, resource_id, open_id, url, null, width,
                height, user_icon, username, user_gender, description, distance,
                like_count, isLiked, time, from, false, preFrameUrl, from_page, fromPageTag);
    }

    public static void startDetailWithVideoAndFlags(Context context, String resource_id,
                                            String open_id, String webpUrl, String videoUrl,
                                            int width, int height, String user_icon,
                                            String username, String user_gender,
                                            String description, String distance,
                                            String like_count, boolean isLiked, String time,
                                            int from, boolean isShowKeyboard,
                                            String preFrameUrl, int from_page, String fromPageTag) {
        if (context == null || TextUtils.isEmpty(resource_id)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, DetailActivity.class);
        intent.putExtra("key_resource_id", resource_id);
        intent.putExtra("key_open_id", open_id);
        intent.putExtra("key_webp_url", webpUrl);
        // May be null, as it is when called from startDetailWithVideo.
        intent.putExtra("key_video_url", videoUrl);
        intent.putExtra("key_webp_w", width);
        intent.putExtra("key_webp_h", height);
        intent.putExtra("key_user_icon", user_icon);
        intent.putExtra("key_username", username);
        intent.putExtra("key_user_gender", user_gender);
        intent.putExtra("key_description", description);
        intent.putExtra("key_distance", distance);
        intent.putExtra("key_like_count", like_count);
        intent.putExtra("key_is_liked", isLiked);
        intent.putExtra("key_time", time);
        intent.putExtra("key_from", from);
        // Only this starter lets the caller choose whether the detail screen opens with the
        // keyboard; all the others write false.
        intent.putExtra("key_show_key_board", isShowKeyboard);
        intent.putExtra("key_first_frame_url", preFrameUrl);
        intent.putExtra("key_from_page", from_page);
        intent.putExtra("key_from_page_tag", fromPageTag);
        context.startActivity(intent);
    }

    /**
     * Returns the intent startDetailActivity would launch, with identical extras and flag, or null
     * when context is null or resource_id is empty, so callers must check for null before starting
     * it.
     */
    public static Intent buildDetailIntent(Context context, String resource_id, String open_id, String contentTag) {
        Intent intent = null;
        if (context != null && !TextUtils.isEmpty(resource_id)) {
            intent = new Intent();
            intent.setClass(context, DetailActivity.class);
            intent.putExtra("key_show_key_board", false);
            intent.putExtra("key_resource_id", resource_id);
            intent.putExtra("key_open_id", open_id);
            intent.putExtra("key_from", 1000);
            intent.putExtra("key_from_page", 3);
            intent.putExtra("key_from_page_tag", contentTag);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * True only when a user is logged in and openId is non-empty and equal to that user's open id;
     * no login info, or an empty id on either side, gives false.
     */
    public static boolean isOwnOpenId(String openId) {
        ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        String myOpenId = null;
        if (loginUserInfo != null) {
            myOpenId = loginUserInfo.getOpenid();
        }
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(myOpenId)) {
            return false;
        }
        return openId.equals(myOpenId);
    }

    /**
     * Applies exactly the same comparison as isOwnOpenId against the logged-in user's open id.
     */
    public static boolean isSameOpenId(String openId) {
        ShineLoginUserInfo loginUserInfo = LoginDataHelper.getInstance().getLoginUserInfo();
        String myOpenId = null;
        if (loginUserInfo != null) {
            myOpenId = loginUserInfo.getOpenid();
        }
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(myOpenId)) {
            return false;
        }
        return openId.equals(myOpenId);
    }

    /**
     * Appends the MD5 of webpUrl to the app's mp4 directory, so the same URL always maps to the
     * same file; ShareTool uses this path to find a downloaded video.
     */
    public static String getCacheFilePath(String webpUrl) {
        ShowApplication app = ShowApplication.getInstance();
        return app.getMp4Dir() + Md5Util.md5OfString(webpUrl);
    }

    /**
     * Null or empty text hides the view with GONE so it takes no layout space; otherwise the text
     * is set and the view made visible again, undoing any earlier hide.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

}
