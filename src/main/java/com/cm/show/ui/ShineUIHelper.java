package com.cm.show.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.show.application.ShowApplication;
import com.cm.show.pages.detail.util.DetailHelper;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.data.ui.FaceCard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide UI and reporting helpers: view visibility, null-safe strings, the logged-in user's
 * gender, age and experiment id, state drawables and text metrics. Number parsing, gender parsing,
 * files, network type and animations live in the ShineUIHelper$X classes beside this one.
 */
public final class ShineUIHelper {

    /** Birthdays are stored as "yyyy-MM-dd" unless a caller names another format. */
    private static final String BIRTHDAY_FORMAT = "yyyy-MM-dd";

    /** Tag descriptions on cards are cut to this many characters. */
    private static final int TAG_TEXT_MAX = 14;

    private ShineUIHelper() {
    }

    /**
     * Sets the visibility only when it changes; a null view is ignored. True when it changed.
     */
    public static boolean setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
            return true;
        }
        return false;
    }

    /**
     * null becomes "".
     */
    public static String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * The logged-in user, or null when nobody is logged in.
     */
    private static ShineLoginUserInfo getUserInfo() {
        return LoginDataHelper.getInstance().getLoginUserInfo();
    }

    /**
     * The logged-in user's gender as reported: 1 male, 2 female, 0 unknown or logged out.
     */
    public static byte getGender() {
        ShineLoginUserInfo info = getUserInfo();
        return info == null ? (byte) 0 : ShineUIHelper$Gender.parse(info.getGender());
    }

    /**
     * The logged-in user's age in whole years, 0 when unknown.
     */
    public static int getAge() {
        ShineLoginUserInfo info = getUserInfo();
        return info == null ? 0 : getAge(info.getBirthday());
    }

    /**
     * Age in whole years today of a "yyyy-MM-dd" birthday; 0 when empty or unparsable.
     */
    public static int getAge(String birthday) {
        return getAge(birthday, BIRTHDAY_FORMAT);
    }

    /**
     * Age in whole years today of a birthday written in the given format; 0 when empty,
     * unparsable or in the future.
     */
    public static int getAge(String birthday, String format) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Date date;
        try {
            date = new SimpleDateFormat(format, Locale.US).parse(birthday);
        } catch (ParseException e) {
            return 0;
        }
        if (date == null) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age < 0 ? 0 : age;
    }

    /**
     * The A/B experiment this install belongs to. A debug override stored under
     * "debug_fake_expid" (read by ShowApplication) wins; otherwise 0, no experiment.
     */
    public static int getExpId() {
        ShowApplication app = ShowApplication.getInstance();
        if (app != null && app.debugFakeExpid >= 0) {
            return app.debugFakeExpid;
        }
        return 0;
    }

    /**
     * The logged-in user's openid, "" when logged out.
     */
    public static String getCurrentUserId() {
        ShineLoginUserInfo info = getUserInfo();
        return info == null ? "" : safeString(info.getOpenid());
    }

    /**
     * The "refer" of the app's own dwell-time scenes: the logged-in user's openid. Scenes about
     * another user's content put that user's openid instead.
     */
    public static String getRefer() {
        return getCurrentUserId();
    }

    /**
     * Screen size as "width*height" in pixels, "" when no display is known.
     */
    public static String getResolution() {
        WindowManager wm = ApplicationDelegate.getWindowManager();
        if (wm == null) {
            return "";
        }
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x + "*" + size.y;
    }

    /**
     * Wraps text in a font tag of the given colour, for Html.fromHtml.
     */
    public static String toColoredHtml(String text, String color) {
        return "<font color=\"" + color + "\">" + TextUtils.htmlEncode(safeString(text)) + "</font>";
    }

    /**
     * Tag description for a card: at most 14 characters, longer text ends with "...".
     */
    public static String formatTagText(String text) {
        if (text == null) {
            return "";
        }
        if (text.length() > TAG_TEXT_MAX) {
            return text.substring(0, TAG_TEXT_MAX) + "...";
        }
        return text;
    }

    /**
     * Height of one line of text drawn with the paint.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * A drawable showing pressed while pressed and normal otherwise.
     */
    public static Drawable createSelector(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        drawable.addState(new int[] {}, normal);
        return drawable;
    }

    /**
     * Special cards whose tag type is "2" are activity cards; other special cards are tag cards.
     */
    public static boolean isActivityCard(FaceCard card) {
        return card != null && "2".equals(card.tagType);
    }

    /**
     * Opens the detail page of a card, with its webp and cover as the preview; source is the page
     * the detail page reports as its origin.
     */
    public static void showCardDetail(Context context, FaceCard card, byte source) {
        if (card == null) {
            return;
        }
        DetailHelper.startDetailWithPreview(context, card.key, card.openid, card.picUrl,
                card.staticPicUrl, source, "0");
    }

    /**
     * Animation listener with empty callbacks; subclasses override the ones they need.
     */
    public static abstract class SimpleAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Text watcher with empty callbacks; subclasses override the ones they need.
     */
    public static abstract class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Like state of a video as the server sends it: "1" liked, anything else 0.
     */
    public static final class LikeStatus {
        public static byte parse(String status) {
            return "1".equals(status) ? (byte) 1 : (byte) 0;
        }
    }
}
