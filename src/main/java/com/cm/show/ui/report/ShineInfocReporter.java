/*
 * Builds usage-analytics events and hands each one to KInfocClientAssist under a fixed table name,
 * such as shine_dau_static or shine_port_static. Each report method gathers its fields from its
 * arguments and from app helpers (experiment id, gender, network type, camera state, login info).
 * It joins them into a params string, in one of two ways: by appending "key=value" pairs with '&'
 * into a StringBuilder, or through a fresh HyphenParameterBuilder. Some events also go through
 * reportChannelData with the same params. The static tagName, stickerId, rankId and faceTrack
 * fields are process-wide: the setters must run before the camera, sticker and ranking reports for
 * the new values to appear in them. The nested classes turn page codes and strings into the byte
 * op values these reports take.
 */
package com.cm.show.ui.report;

import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.cm.crash.ServiceConfigManager;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.application.ShowApplication;
import com.cm.show.media.camera.CameraManager;
import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.pages.main.utils.RedPointHelper;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.report.builder.HyphenParameterBuilder;
import com.cm.show.report.builder.base.ParameterBuilder;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.ShineUIHelper$Digital;
import com.cm.show.ui.ShineUIHelper$NetWorkType;
import com.cm.show.ui.act.hotrank.category.HotRankCategoryDefine;

/**
 * Every member is static and the class is final, so no instance is ever made; callers use the
 * report methods directly.
 */
public final class ShineInfocReporter {
  private static final String TAG = ShineInfocReporter.class.getSimpleName();
  /**
   * These values are process-wide. They are set through the setters below and read by several
   * reports, so a value stays in effect for every later report until it is set again. The string
   * setters pass values through ShineUIHelper.safeString (null becomes ""); faceTrack is stored as given.
   */
  private static String tagName;
  /**
   * Null until setStickerId runs; getStickerId sends "0" in place of null or "" so the stickerid
   * field is never blank.
   */
  private static String stickerId;
  /**
   * Null until setRankId runs; both ranking reports send this value as rankid without any default.
   */
  private static String rankId;
  /**
   * Starts at 0, so every facetrack field reads "0" until setFaceTrack is called.
   */
  private static int faceTrack = 0;

  public static void setTagName(String tagName) {
    ShineInfocReporter.tagName = ShineUIHelper.safeString(tagName);
  }

  /**
   * Returns null before the first setTagName call and the stored value after it; no "0" default is
   * applied here, unlike getStickerId.
   */
  public static String getTagName() {
    return tagName;
  }

  public static void setStickerId(String stickerId) {
    ShineInfocReporter.stickerId = ShineUIHelper.safeString(stickerId);
  }

  public static String getStickerId() {
    // Maps both null and "" to "0". For example, after setStickerId(null) the stored value is ""
    // (through safeString), and this returns "0".
    return TextUtils.isEmpty(stickerId) ? "0" : stickerId;
  }

  private static String getIfNew() {
    // The ifnew used by the camera reports depends on the debug flag: "1" in a debug run, "2"
    // otherwise. Other reports derive ifnew from firstLaunch instead.
    return ApplicationDelegate.isDebug() ? "1" : "2";
  }

  public static String getFaceTrack() {
    // Returns the same decimal text that the camera and sticker reports put in their facetrack
    // field.
    return String.valueOf(faceTrack);
  }

  public static void setFaceTrack(int faceTrack) {
    ShineInfocReporter.faceTrack = faceTrack;
  }

  public static void setRankId(String rankId) {
    ShineInfocReporter.rankId = ShineUIHelper.safeString(rankId);
  }

  /**
   * Sends one params string to two places, the main shine_dau_static table and its channel table,
   * so both get identical fields.
   */
  public static void reportDau(byte login) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();

    parameterBuilder.put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("gender", String.valueOf(ShineUIHelper.getGender()))
      .put("net", NormalTools.getNetworkType())
      .put("op", String.valueOf(login));

    // buildAndReset returns the built string and clears the builder in one call; the builder is
    // local, so nothing carries over to the next report.
    String params = parameterBuilder.buildAndReset();

    KInfocClientAssist.getInstance().reportData("shine_dau_static", params);
    KInfocClientAssist.getInstance().reportChannelData("shine_dau_static_channel", params);
  }

  public static void reportTimeAll(byte logined, long onlineTime) {
    // Converts milliseconds to seconds, rounded to the nearest second rather than truncated. For
    // example, 1499 ms gives (1499+500)/1000 = 1, and 1500 ms gives 2.
    onlineTime = (onlineTime + 500) / 1000;
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();

    parameterBuilder.put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("gender", String.valueOf(ShineUIHelper.getGender()))
      .put("net", NormalTools.getNetworkType())
      .put("op", String.valueOf(logined))
      .put("usetime", String.valueOf(onlineTime));

    String params = parameterBuilder.buildAndReset();

    KInfocClientAssist.getInstance().reportData("shine_time_all_new", params);
  }

  public static void reportTagCard(byte act, String tagId, String op) {
    // The fallback tag id is 1, used when tagId is null, empty or not parseable as an int.
    int id = 1;

    if (!TextUtils.isEmpty(tagId)) {
      try {
        // A parse failure is caught and ignored, so id keeps its default. For example, "12" gives
        // 12 and "abc" gives 1.
        id = Integer.parseInt(tagId);
      } catch (Exception e) {
      }
    }

    String net = NormalTools.getNetworkType();

    // An empty network type is replaced by "0" so the net field always has a value; the other
    // StringBuilder reports that read NormalTools repeat this guard.
    if (TextUtils.isEmpty(net)) {
      net = "0";
    }

    StringBuilder sb = new StringBuilder();

    // Builds the string by hand as key=value pairs joined by '&'. act and gender are appended as
    // numbers and op is appended exactly as passed.
    sb.append("act=").append(act).append("&tagid=").append(id).append("&net=").append(net).append("&gender=").append(ShineUIHelper.getGender()).append("&op=").append(op);

    String params = sb.toString();

    KInfocClientAssist.getInstance().reportData("shine_tag_card", params);
  }

  /**
   * Every field comes straight from the arguments; no helper state is read, so the caller supplies
   * gender and age itself.
   */
  public static void reportApiCameraUpload(byte success, int errorCode, int utime, byte gender, int age) {
    StringBuilder string = new StringBuilder();
    string.append("success=").append(success).append('&')
      .append("errorcode=").append(errorCode).append('&')
      .append("utime=").append(utime).append('&')
      .append("gender=").append(gender).append('&')
      .append("age=").append(age);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_api_camera_upload", params);
  }

  public static void reportPersonalNotification(String countfavor, String ncamment, String nlike, String nfavorme) {
    StringBuilder string = new StringBuilder();
    // from_type is fixed at 1, and the countfavor argument is sent under the key num.
    string.append("from_type=1")
      .append("&num=").append(countfavor)
      .append("&ncomment=").append(ncamment)
      .append("&nlike=").append(nlike)
      .append("&nfavorme=").append(nfavorme);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_personal_center_notification_view", params);
  }

  /**
   * All five values are appended in the order given, each separated by '&'.
   */
  public static void reportFilterResult(int result, int countView, byte action, int usetime, int op) {
    StringBuilder string = new StringBuilder();
    string.append("result=").append(result).append('&')
      .append("countview=").append(countView).append('&')
      .append("action=").append(action).append('&')
      .append("usetime=").append(usetime).append('&')
      .append("op=").append(op);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_filter_result", params);
  }

  /**
   * op is concatenated unchanged, so a null op is sent as the text "null".
   */
  public static void reportLikesReceived(String op) {
    String params = "op=" + op;
    KInfocClientAssist.getInstance().reportData("shine_personal_center_likes_recieved", params);
  }

  public static final void reportMyFavorShow() {
    // These show events carry only the constant show_type=1, so each call records a single
    // display.
    String params = "show_type=1";
    KInfocClientAssist.getInstance().reportData("shine_myfavor_show", params);
  }

  public static final void reportFavorMeShow() {
    String params = "show_type=1";
    KInfocClientAssist.getInstance().reportData("shine_favorme_show", params);
  }

  public static final void reportFavorMeFavorClick(byte click_type) {
    StringBuilder string = new StringBuilder();
    // A byte appends as its decimal number, e.g. (byte) 2 becomes "click_type=2".
    string.append("click_type=").append(click_type);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_favorme_favor_click", params);
  }

  public static final void reportForgetPasswordClick() {
    // A fixed single-field payload; nothing varies between calls.
    String params = "click_type=1";
    KInfocClientAssist.getInstance().reportData("shine_forget_password_click", params);
  }

  public static final void reportEmailRegisterShow(byte show_type, byte ifnew, byte op) {
    StringBuilder string = new StringBuilder();
    // ifnew here is the caller's byte, not getIfNew or firstLaunch.
    string.append("show_type=").append(show_type)
      .append("&ifnew=").append(ifnew)
      .append("&op=").append(op);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_email_register_show", params);
  }

  public static final void reportTimeStatic(long usetime) {
    StringBuilder string = new StringBuilder();
    // Converts milliseconds to whole seconds by truncation: 1999 ms gives 1. op is fixed at 1.
    string.append("op=1&usetime=").append((int) (usetime / 1000));
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_time_static", params);
  }

  public static final void reportNotificationSound(byte click_type, byte gender) {
    StringBuilder string = new StringBuilder();
    // Both values come from the caller; the helper gender is not consulted.
    string.append("click_type=").append(click_type).append("&gender=").append(gender);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_notification_sound", params);
  }

  public static final void reportRegisterInfoRegisterClick(byte click_type, byte gender, byte age, byte op, byte option_name, int errorcode) {
    // The net value falls back to "0" when the network type is empty.
    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net)) {
      net = "0";
    }

    StringBuilder string = new StringBuilder();
    // option_gd and option_age are always sent as 0, after the caller-supplied fields.
    string.append("click_type=").append(click_type).append("&net=").append(net).append("&gender=").append(gender).append("&age=").append(age).append("&op=").append(op).append("&option_name=").append(option_name).append("&errorcode=").append(errorcode).append("&option_gd=0&option_age=0");
    String params = string.toString();
    // The same params go to both the main table and the _channel table.
    KInfocClientAssist.getInstance().reportData("shine_register_info_register_click", params);
    KInfocClientAssist.getInstance().reportChannelData("shine_register_info_register_click_channel", params);
  }

  public static final void reportRegisterInfoShow(byte showType, byte op) {
    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net)) {
      net = "0";
    }

    StringBuilder string = new StringBuilder();
    // The payload is built from showType and op only.
    string.append("show_type=").append(showType).append("&op=").append(op);
    String params = string.toString();
    // As with the other paired reports, the identical params go to the main table and to its
    // channel table.
    KInfocClientAssist.getInstance().reportData("shine_register_info_show", params);
    KInfocClientAssist.getInstance().reportChannelData("shine_register_info_show_channel", params);
  }

  public static final void reportStaticRegister(byte ifnew, byte autolog, byte op, byte show_times, int usetime) {
    // fb is the install type code from NormalTools, read from the application context at call
    // time.
    int fb = NormalTools.getFacebookInstallType(ShowApplication.getContext());

    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net)) {
      net = "0";
    }

    StringBuilder string = new StringBuilder();
    string.append("ifnew=").append(ifnew)
      .append("&autolog=").append(autolog)
      .append("&op=").append(op)
      .append("&fb=").append(fb)
      .append("&net=").append(net)
      .append("&show_times=").append(show_times)
      .append("&usetime=").append(usetime)
      .append("&expid=").append(String.valueOf(ShineUIHelper.getExpId()));
    // The abtest=2 pair is appended after expid, so it is always the last field of this event.
    String params = string.toString() + "&abtest=2";
    KInfocClientAssist.getInstance().reportData("shine_static_register", params);
    KInfocClientAssist.getInstance().reportChannelData("shine_static_register_channel", params);
  }

  public static final void reportRegisterAvatar(byte click_type, byte gender, byte age, byte op, byte op2) {
    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net)) {
      net = "0";
    }

    StringBuilder string = new StringBuilder();
    // net is placed between op and op2; field order follows the append chain.
    string.append("click_type=").append(click_type)
      .append("&gender=").append(gender)
      .append("&age=").append(age)
      .append("&op=").append(op)
      .append("&net=").append(net)
      .append("&op2=").append(op2);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_register_avatar", params);
  }

  public static final void reportRegisterInfoClickIcon(byte click_type, byte op) {
    StringBuilder string = new StringBuilder();
    // Two caller bytes, sent unchanged.
    string.append("click_type=").append(click_type).append("&op=").append(op);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_register_info_click_icon", params);
  }

  public static final void reportRegisterBirthdayClick() {
    // A constant payload marks a single click.
    String params = "click_type=1";
    KInfocClientAssist.getInstance().reportData("shine_register_birthday_click", params);
  }

  public static final void reportRegisterInfoGenderClick(byte click_type) {
    StringBuilder string = new StringBuilder();
    // The click type is the only field of this event.
    string.append("click_type=").append(click_type);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_register_info_gender_click", params);
  }

  public static final void reportUserInfoEditSave(byte gender, byte click_type, byte save) {
    StringBuilder string = new StringBuilder();
    // gender, click_type and save come from the caller in that order.
    string.append("gender=").append(gender)
      .append("&click_type=").append(click_type)
      .append("&save=").append(save);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_user_info_edit_page_save", params);
  }

  public static final void reportFeedbackPage(byte op, byte click_type) {
    StringBuilder string = new StringBuilder();
    // A two-field event built from the caller's bytes.
    string.append("op=").append(op).append("&click_type=").append(click_type);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_feedback_page", params);
  }

  public static final void reportRatingGp(byte click_type, byte op, int rate) {
    StringBuilder string = new StringBuilder();
    // show_type is fixed at 1, and gender is read from ShineUIHelper rather than passed in.
    string.append("show_type=1&click_type=").append(click_type).append("&op=").append(op).append("&gender=").append(ShineUIHelper.getGender()).append("&rate=").append(rate);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_rating_gp", params);
  }

  public static final void reportOtherPageStatic(long usetime, byte ifdone, byte ifdone2, byte hd_click, long usetime2) {
    // Both durations are converted from milliseconds to whole seconds, truncated through an int
    // cast. For example, 2500 ms gives 2.
    usetime = (int) (usetime / 1000);
    usetime2 = (int) (usetime2 / 1000);
    StringBuilder string = new StringBuilder();
    // net here comes from ShineUIHelper$NetWorkType.getType(), not from NormalTools.
    string.append("net=").append(ShineUIHelper$NetWorkType.getType())
      .append("&usetime=").append(usetime)
      .append("&usetime=").append(usetime)
      .append("&ifdone=").append(ifdone)
      .append("&ifdone2=").append(ifdone2)
      .append("&hd_click=").append(hd_click)
      .append("&usetime2=").append(usetime2);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_other_page_static", params);
  }

  public static final void reportVerifyEmailShow() {
    String params = "show_type=1";
    KInfocClientAssist.getInstance().reportData("shine_verify_email_show", params);
  }

  public static final void reportVerifyEmailVerifyClick(byte click_type) {
    StringBuilder string = new StringBuilder();
    string.append("click_type=").append(click_type);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_verify_email_verify_click", params);
  }

  public static void reportEmailRegisterClick(int click_type, long usetime, String errmsg) {
    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net))
      net = "0";

    // ifnew is 1 during the app's first launch and 2 otherwise, read from the ShowApplication
    // instance.
    int ifnew = ShowApplication.getInstance().firstLaunch ? 1 : 2;

    // Seconds are narrowed to a short, so values above 32767 wrap around. For example, 40000000 ms
    // is 40000 s, which is sent as -25536.
    short use = (short) (usetime / 1000);

    StringBuilder string = new StringBuilder();
    // errmsg is appended without encoding, and a null message becomes the text "null".
    string.append("click_type=").append(click_type)
      .append("&ifnew=").append(ifnew)
      .append("&net=").append(net)
      .append("&usetime=").append(use)
      .append("&errmsg=").append(errmsg);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_email_register_click", params);
  }

  public static final void reportOtherPage(String openidto, byte op, byte action) {
    StringBuilder string = new StringBuilder();
    // openidto is appended as is; a value holding '&' or '=' would change how the string splits
    // into fields.
    string.append("op=").append(op).append("&action=").append(action).append("&openidto=").append(openidto);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_other_page", params);
  }

  public static final void reportHotListClick(byte hotId) {
    // A click on a hot list entry sends action=1 with the chosen id and show_type=0.
    reportHotList((byte) 1, hotId, (byte) 0);
  }

  public static final void reportHotListShow() {
    // Showing the list sends action=0, hot id 0 and show_type=1.
    reportHotList((byte) 0, (byte) 0, (byte) 1);
  }

  /**
   * The shared body of the two hot list entry points. The byte id is turned into the category name
   * through HotRankCategoryDefine, so the hotid field holds that name, not the number.
   */
  private static void reportHotList(byte action, byte hotId, byte showType) {
    String hot_id = HotRankCategoryDefine.getTypeName(hotId);
    byte gender = ShineUIHelper.getGender();
    StringBuilder string = new StringBuilder();
    string.append("action=").append(action).append("&hotid=").append(hot_id).append("&gender=").append(gender).append("&show_type=").append(showType);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_hot_list", params);
  }

  public static final void reportHotDetailPage(byte category, short countview, short pullup, short usetime) {
    // The category byte is likewise sent as its type name; show_type is fixed at 1.
    String hot_id = HotRankCategoryDefine.getTypeName(category);
    StringBuilder string = new StringBuilder();
    string.append("hotid=").append(hot_id).append("&show_type=1").append("&countview=").append(countview).append("&pullup=").append(pullup).append("&usetime=").append(usetime);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_hot_detail_page", params);
  }

  public static void reportPersonalAddInterest(byte from_type, byte action) {
    StringBuilder string = new StringBuilder();
    // Only the caller's two bytes are sent.
    string.append("from_type=").append(from_type)
      .append("&action=").append(action);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_personal_center_add_interest_view", params);
  }

  /**
   * Sends one summary event for each request outcome, and a second detail event when result is 2.
   * Raw error text goes only to that detail event; the summary carries just a one-letter class.
   */
  public static final void reportPortStatic(byte op, int httpcode, byte result, int time2, String errmsg) {
    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net)) {
      net = "0";
    }

    // The errmsg field of the summary holds one letter: "f" when errmsg is non-empty and starts
    // with the fixed prefix tested below, and "d" otherwise. For example, null or "timeout" gives
    // "d".
    boolean isFuck = true;
    String errorMsg = "d";
    if (TextUtils.isEmpty(errmsg) == true || errmsg.startsWith("Fuck") == false) {
      isFuck = false;
    }
    if (isFuck) {
      errorMsg = "f";
    }

    StringBuilder string = new StringBuilder();
    string.append("op=").append(op)
      .append("&httpcode=").append(httpcode)
      .append("&result=").append(result)
      .append("&time2=").append(time2)
      .append("&errmsg=").append(errorMsg)
      .append("&net=").append(net);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_port_static", params);

    // Only result 2 triggers shine_port_error_detail; any other result sends the summary alone.
    if (result == 2) {
      // The default detail text, used when errmsg is null or empty.
      String detail = "empty";

      if (TextUtils.isEmpty(errmsg) == false) {
        // Encoding runs before the cut, so the 50-character limit counts encoded text. For
        // example, "a&b" becomes "a&amp;b", which is 7 characters rather than 3. A null or empty
        // message is sent as "empty".
        detail = TextUtils.htmlEncode(errmsg);
        // Keeps at most the first 50 encoded characters. For example, a 60-character encoded
        // message is cut to its first 50.
        if (detail.length() >= 50) {
          detail = detail.substring(0, 50);
        }
      }

      StringBuilder string2 = new StringBuilder();
      // The detail event omits result and carries the encoded, trimmed message in place of the
      // one-letter class.
      string2.append("op=").append(op)
        .append("&httpcode=").append(httpcode)
        .append("&time2=").append(time2)
        .append("&errmsg=").append(detail)
        .append("&net=").append(net);
      String params2 = string2.toString();
      KInfocClientAssist.getInstance().reportData("shine_port_error_detail", params2);
    }
  }

  public static final void reportFavorButtonStatic(byte click_type, byte op, byte gender, byte genderto, String openidto) {
    StringBuilder string = new StringBuilder();
    // The first key is click_typy; keys are sent exactly as written, so editing one changes the
    // field the event carries.
    string.append("click_typy=").append(click_type)
      .append("&op=").append(op)
      .append("&gender=").append(gender)
      .append("&genderto=").append(genderto)
      .append("&openidto=").append(openidto);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_favor_button_static", params);
  }

  public static final void reportMsgChatRequest(byte gender, byte click_type, byte op, byte msg, byte genderto, String openidto) {
    StringBuilder string = new StringBuilder();
    // genderto and openidto describe the other user and are passed in by the caller.
    string.append("gender=").append(gender)
      .append("&click_type=").append(click_type)
      .append("&op=").append(op)
      .append("&msg=").append(msg)
      .append("&genderto=").append(genderto)
      .append("&openidto=").append(openidto);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_msg_chat_request", params);
  }

  public static final void reportPrivacyShare(String g, String st, String action) {
    StringBuilder string = new StringBuilder();
    // The three strings are sent as given, under gender, static and act.
    string.append("gender=").append(g).append("&static=").append(st).append("&act=").append(action);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_setting_privacy_share", params);
  }

  public static final void reportSearchStatic(byte op, byte clk, int result) {
    StringBuilder string = new StringBuilder();
    // clk is sent under the key click.
    string.append("op=").append(op).append("&click=").append(clk).append("&result=").append(result);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_search_static", params);
  }

  public static final void reportNotificationFavor(byte op, String num) {
    StringBuilder string = new StringBuilder();
    // num is the caller's string, appended unchanged.
    string.append("op=").append(op).append("&num=").append(num);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_notification_favor", params);
  }

  public static final void reportPopupStatic(byte act, byte clickto, byte showcase) {
    // ifnew reflects firstLaunch: 1 on first launch, otherwise 2.
    int ifnew = ShowApplication.getInstance().firstLaunch ? 1 : 2;
    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net)) {
      net = "0";
    }
    StringBuilder string = new StringBuilder();
    // expid and gender come from ShineUIHelper at call time, and net falls back to "0" when empty.
    string.append("act=").append(act)
      .append("&clickto=").append(clickto)
      .append("&ifnew=").append(ifnew)
      .append("&expid=").append(ShineUIHelper.getExpId())
      .append("&net=").append(net)
      .append("&gender=").append(ShineUIHelper.getGender())
      .append("&showcase=").append(showcase);
    String params = string.toString();
    KInfocClientAssist.getInstance().reportData("shine_popup_static", params);
  }

  /**
   * Mixes caller values with shared state: stickerid comes from getStickerId, facetrack from the
   * static faceTrack, and ifnew from the debug flag.
   */
  public static final void reportCameraPageShow(byte op, byte start, String tagname, String smooth,
                                                String rotation, int numdr,
                                                long sttime, boolean focus,
                                                String filter, String ifilter,
                                                boolean stickerBtn) {
    // Booleans are coded as 1 for true and 2 for false, never 0; stickerBtn below uses the same
    // scheme.
    int focusInt = 2;
    if (focus) {
      focusInt = 1;
    }
    int stickerBtnInt = 2;
    if (stickerBtn) {
      stickerBtnInt = 1;
    }
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // An empty or null tagname is sent as "0". Other string arguments such as smooth and filter
    // are passed to the builder unchanged.
    parameterBuilder.put("op", String.valueOf(op))
      .put("start", String.valueOf(start))
      .put("tagname", TextUtils.isEmpty(tagname) ? "0": tagname)
      .put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("gender", String.valueOf(ShineUIHelper.getGender()))
      .put("smooth", smooth)
      .put("rotation", rotation)
      .put("numdr", String.valueOf(numdr))
      .put("sttime", String.valueOf(sttime))
      .put("focus", String.valueOf(focusInt))
      .put("filter", filter)
      .put("ifilter", ifilter)
      .put("sticker_btn", String.valueOf(stickerBtnInt))
      .put("stickerid", getStickerId())
      .put("facetrack", String.valueOf(faceTrack))
      .put("ifnew", getIfNew());

    String params = parameterBuilder.buildAndReset();

    KInfocClientAssist.getInstance().reportData("shine_camera_page_show", params);
  }

  public static final void reportDraftBox(byte click_type, int numdr, int numde, long usetime) {
    // usetime is sent as whole seconds, through long division truncating the milliseconds.
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    parameterBuilder.put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("gender", String.valueOf(ShineUIHelper.getGender()))
      .put("click_type", String.valueOf(click_type))
      .put("numdr", String.valueOf(numdr))
      .put("numde", String.valueOf(numde))
      .put("usetime", String.valueOf(usetime / 1000));

    // Builds first, sends, then resets, so the params string is taken before the builder is
    // cleared.
    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_draft_box", params);

    parameterBuilder.reset();
  }

  public static void reportCameraPageUpload(byte op,
                                            String filter, byte click_type, byte content,
                                            boolean focus, boolean hasTag) {
    // Rotation, camera id and rotationEnabled are read from the CameraManager singleton as they
    // are at call time.
    CameraManager camera = CameraManager.getInstance();
    ServiceConfigManager service = ServiceConfigManager.getInstance();
    ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
    // gender stays "0" when no user is logged in; otherwise it is the login info's gender string.
    String gender = "0";
    if (info != null) {
      gender = info.getGender();
    }
    int focusInt = 2;
    if (focus) {
      focusInt = 1;
    }
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // smooth is "1" when the key_beauty_opened setting is true, where a missing setting counts as
    // true, and "2" when it is false. tagname is the raw static field, so it is null until
    // setTagName runs.
    parameterBuilder.put("op", String.valueOf(op))
      .put("rotationd", String.valueOf(camera.displayRotation))
      .put("rotationc", String.valueOf(camera.cameraRotation))
      .put("camid", String.valueOf(camera.cameraId))
      .put("filter", filter)
      .put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("smooth", service.getBoolean("key_beauty_opened", true) ? "1" : "2")
      .put("rotation", camera.rotationEnabled ? "1" : "2")
      .put("res_new", ShineUIHelper.getResolution())
      .put("gender", gender)
      .put("click_type", String.valueOf(click_type))
      .put("shareto", "1")
      .put("content", String.valueOf(content))
      .put("focus", String.valueOf(focusInt))
      .put("iftag", hasTag ? "1" : "2")
      .put("stickerid", getStickerId())
      .put("facetrack", String.valueOf(faceTrack))
      .put("ifnew", getIfNew())
      .put("tagname", ShineInfocReporter.tagName);
    String params = parameterBuilder.buildAndReset();
    KInfocClientAssist.getInstance().reportData("shine_camera_page_upload", params);
  }

  public static void reportTagStatic(short op, byte click_type, byte clicktype, String numv, String numc, int usetime, byte h5_view) {
    // gender comes from the login info, or "0" when there is none, as in reportCameraPageUpload.
    ShineLoginUserInfo info = LoginDataHelper.getInstance().getLoginUserInfo();
    String gender = "0";
    if (info != null) {
      gender = info.getGender();
    }
    String net = NormalTools.getNetworkType();
    if (TextUtils.isEmpty(net))
      net = "0";

    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // The op key carries the clicktype argument, and the op argument is sent as tagid.
    parameterBuilder.put("op", String.valueOf(clicktype))
      .put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("gender", gender)
      .put("net", net).put("tagid", String.valueOf(op)).put("click_type", String.valueOf(click_type)).put("op", String.valueOf(clicktype)).put("numv", numv).put("numc", numc).put("usetime", String.valueOf(usetime)).put("h5_view", String.valueOf(h5_view));

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_tag_static", params);

    parameterBuilder.reset();
  }

  public static void reportBlockBtn(String openidto, String toGender, byte click, byte op) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // The other user's id and gender go under openid2 and gender2; the user's own gender comes
    // from ShineUIHelper.
    parameterBuilder.put("openid2", openidto).put("gender", String.valueOf(ShineUIHelper.getGender())).put("gender2", toGender)
      .put("click_type", String.valueOf(click)).put("op", String.valueOf(op)).put("expid", String.valueOf(ShineUIHelper.getExpId()));

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_block_btn", params);

    parameterBuilder.reset();
  }

  public static void reportStickerInterface(final String stickerid, byte click_type, int countlocal, int usetime, byte op, final String location) {
    final CameraManager camera = CameraManager.getInstance();

    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // stickerid here is the argument, not the shared field, but facetrack is the shared faceTrack.
    // A null or empty location is sent as "0".
    parameterBuilder
      .put("click_type", String.valueOf(click_type))
      .put("stickerid", stickerid)
      .put("countlocal", String.valueOf(countlocal))
      .put("usetime", String.valueOf(usetime))
      .put("op", String.valueOf(op))
      .put("rotation", camera.rotationEnabled ? "1" : "2")
      .put("res_new", ShineUIHelper.getResolution())
      .put("facetrack", String.valueOf(faceTrack))
      .put("location", location == null || TextUtils.isEmpty(location) ? "0" : location);

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_sticker_interface_new", params);

    parameterBuilder.reset();
  }

  public static void reportUpdateTips(byte click_type) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // op is fixed at 1 and plfm at "1"; only click_type varies.
    parameterBuilder
      .put("gender", String.valueOf(ShineUIHelper.getGender()))
      .put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("op", String.valueOf(1))
      .put("click_type", String.valueOf(click_type)).put("plfm", "1");

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_update_tips", params);

    parameterBuilder.reset();

  }

  public static void reportMp4Download(byte op, String resid, int result, int size, long duration, long response) {

    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // net comes from ShineUIHelper$NetWorkType rather than NormalTools, so it has no "0" fallback
    // applied here.
    parameterBuilder.put("op", String.valueOf(op))
      .put("result", String.valueOf(result))
      .put("size", String.valueOf(size))
      .put("duration", String.valueOf(duration))
      .put("response", String.valueOf(response))
      .put("net", String.valueOf(ShineUIHelper$NetWorkType.getType()))
      .put("resid", resid);

    String params = parameterBuilder.buildAndReset();

    KInfocClientAssist.getInstance().reportData("shine_mp4_download_new", params);
  }

  public static void reportStickerStatic(int fr) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // The frame rate is the only field of this event.
    parameterBuilder.put("frame_rate", String.valueOf(fr));

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_sticker_static", params);

    parameterBuilder.reset();
  }

  public static void reportLoginStatic(byte op, byte tab, byte account, byte password, byte click_typy, String country_code) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // country_code is passed to the builder unchanged; the byte arguments are sent as decimal
    // text, and click_typy is sent under the key click_type.
    parameterBuilder.put("op", String.valueOf(op))
      .put("tab", String.valueOf(tab))
      .put("account", String.valueOf(account))
      .put("password", String.valueOf(password))
      .put("click_type", String.valueOf(click_typy))
      .put("country_code", country_code);

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_login_static", params);

    parameterBuilder.reset();
  }

  public static void reportEmailLoginClick(int clickType, byte op, short usetime) {

    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // usetime is a short from the caller and is sent as is; net comes from NormalTools with no
    // empty check.
    parameterBuilder.put("click_type", String.valueOf(clickType))
      .put("op", String.valueOf(op))
      .put("usetime", String.valueOf(usetime))
      .put("net", NormalTools.getNetworkType());

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_email_login_click", params);

    parameterBuilder.reset();
  }

  public static void reportPhoneLoginClick(int clickType, byte op, int usetime) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // Same fields as the email login report, with an int usetime.
    parameterBuilder.put("click_type", String.valueOf(clickType))
      .put("op", String.valueOf(op)).put("usetime", String.valueOf(usetime))
      .put("net", NormalTools.getNetworkType());

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_phone_login_click", params);

    parameterBuilder.reset();
  }

  public static void reportStickerPopup(byte op, byte click_type) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // A two-field event from the caller's bytes.
    parameterBuilder.put("op", String.valueOf(op)).put("click_type", String.valueOf(click_type));

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_sticker_popup", params);

    parameterBuilder.reset();
  }

  public static void reportShareApp(byte op, byte click_type, byte shareto, int result) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // result is an int code from the caller, sent as decimal text.
    parameterBuilder.put("op", String.valueOf(op))
      .put("click_type", String.valueOf(click_type))
      .put("shareto", String.valueOf(shareto))
      .put("result", String.valueOf(result));

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_share_app", params);

    parameterBuilder.reset();
  }

  public static void reportRankingStatic(byte click_type) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // rankid is whatever setRankId last stored, shared with reportRankingList.
    parameterBuilder.put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("gender", String.valueOf(ShineUIHelper.getGender()))
      .put("rankid", rankId).put("click_type", String.valueOf(click_type));

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_ranking_static", params);

    parameterBuilder.reset();
  }

  public static void reportRankingList(byte click_type, int numv, int usetime) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // This report adds numv and usetime but leaves out gender.
    parameterBuilder
      .put("expid", String.valueOf(ShineUIHelper.getExpId()))
      .put("rankid", rankId)
      .put("click_type", String.valueOf(click_type)).put("numv", String.valueOf(numv)).put("usetime", String.valueOf(usetime));

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_ranking_list", params);

    parameterBuilder.reset();
  }

  public static void reportRankingVideoStatic(String ifdone, String ifdone2) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // ifdone and ifdone2 are the caller's strings, sent unchanged.
    parameterBuilder
      .put("net", NormalTools.getNetworkType()).put("ifdone", ifdone).put("ifdone2", ifdone2);

    String params = parameterBuilder.build();

    KInfocClientAssist.getInstance().reportData("shine_ranking_video_static", params);

    parameterBuilder.reset();
  }

  public static void reportPersonalCenterShow(byte showType) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // The unread counts are read from RedPointHelper at call time and passed to the builder as
    // returned.
    parameterBuilder
      .put("show_type", String.valueOf(showType))
      .put("countmsg", RedPointHelper.getMsgUnreadCount())
      .put("countnotifi", RedPointHelper.getTotalCount())
      .put("net", NormalTools.getNetworkType())
      .put("expid", String.valueOf(ShineUIHelper.getExpId()));

    String params = parameterBuilder.buildAndReset();
    KInfocClientAssist.getInstance().reportData("shine_personal_center_show", params);
  }

  public static void reportUserInfoEditNew(byte click_type, byte username, String gender, int birth, int aboutMe, int interest, byte op) {
    ParameterBuilder parameterBuilder = new HyphenParameterBuilder();
    // region is always "0"; gender is the caller's string.
    parameterBuilder
      .put("click_type", String.valueOf(click_type))
      .put("username", String.valueOf(username))
      .put("gender", gender)
      .put("birth", String.valueOf(birth))
      .put("region", "0")
      .put("aboutme", String.valueOf(aboutMe))
      .put("interest", String.valueOf(interest))
      .put("op", String.valueOf(op));

    String params = parameterBuilder.buildAndReset();
    KInfocClientAssist.getInstance().reportData("shine_user_info_edit_new", params);
  }

  /**
   * The op values of the tables below are the code of the page the screen was opened from, as
   * sent.
   */
  public static final class shine_share_app {
    /**
     * Narrows the page code to a byte, so codes above 127 wrap around. For example, 200 becomes
     * -56.
     */
    public static byte of(int pageFrom) {
      return (byte) pageFrom;
    }
  }

  public static final class shine_email_login_click {
    /**
     * The same narrowing byte cast as shine_share_app.of, applied to login page codes.
     */
    public static byte fromPageFrom(int pageFrom) {
      return (byte) pageFrom;
    }
  }

  public static final class shine_login_static {
    /**
     * Identical narrowing byte cast, for the login static event.
     */
    public static byte fromPageFrom(int pageFrom) {
      return (byte) pageFrom;
    }
  }

  public static final class shine_phone_login_click {
    /**
     * Identical narrowing byte cast, for the phone login event.
     */
    public static byte fromPageFrom(int pageFrom) {
      return (byte) pageFrom;
    }
  }

  public static final class shine_user_info_edit_new {
    /**
     * Identical narrowing byte cast, for the user info edit event.
     */
    public static byte fromPageFrom(int pageFrom) {
      return (byte) pageFrom;
    }
  }

  /**
   * The tag page's "from" extra ("1", "3"...) as the clicktype of shine_tag_static; 0 when it is
   * not a number.
   */
  public static final class shine_tag_static {
    public static byte parseFrom(String from) {
      // Parses through ShineUIHelper$Digital, then narrows the int to a byte, so results above 127
      // wrap around.
      return (byte) ShineUIHelper$Digital.parseInt(from);
    }
  }
}
