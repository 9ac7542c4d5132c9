/*
 * Collects the string keys under which push message fields are looked up, grouped loosely by
 * purpose. PushMessageDBHelper reads pushVersion through PushMessage.getValue, refusing to store a
 * message whose value for that key is empty and saving that value in the push_version column.
 */
package com.cmcm.push;

/**
 * Key names used in push messages.
 */
public class PushMessageSectionName {
    /**
     * The fields are static but not final, so they are not compile-time constants: readers fetch
     * the current value at run time instead of copying the text in.
     */
    public static String fromWhere = "from_where";
    public static String pushNotification = "push_notification";
    public static String msgBox = "msg_box";
    public static String inUrlPush = "in_urlpush";
    public static String inOpenApp = "in_openapp";

    public static String notification = "notification";
    public static String content = "content";
    public static String pushVersion = "pushversion";
    public static String probability = "probability";
    public static String startTime = "starttime";
    public static String endTime = "endtime";
    public static String position = "position";
    public static String channel = "channel";
    public static String action = "action";
    public static String havePkg = "havepkg";
    public static String noPkg = "nopkg";
    public static String section = "section";

    /**
     * The key text "pushid" differs from the database column push_id; renaming one does not rename
     * the other.
     */
    public static String pushId = "pushid";

    public static String reportRatio = "report_ratio";
    public static String delegateDownload = "delegate_download";

    public static String packageName = "packagename";
    public static String className = "classname";

    public static String data = "data";
    public static String data1 = "data1";

    public static String btn1 = "btn1";
    public static String btn2 = "btn2";

    public static String url = "url";
    public static String urlGp = "urlgp";
    public static String urlIcon = "urlicon";

    /**
     * This group alone uses the se_ prefix, and its keys keep their underscores.
     */
    public static String sePriority = "se_priority";
    public static String seSummary = "se_summary";
    public static String seTitle = "se_title";
    public static String seIsHot = "se_is_hot";
    public static String seUrl = "se_url";
    public static String seUrlType = "se_url_type";
    public static String seShowScale = "se_show_scale";
    public static String seRbtnAct = "se_rbtn_act";
    public static String seFacebookUrl = "se_facebook_url";
    public static String seTwitterUrl = "se_twitter_url";
    public static String seGoogleUrl = "se_google_url";
    public static String seIconUrl = "se_icon_url";
    public static String seTopTitle = "se_top_title";
    public static String seBtn = "se_btn";

    public static String title = "title";

    /**
     * The three version keys share the apkversion suffix and differ only in prefix.
     */
    public static String maxApkVersion = "maxapkversion";
    public static String minApkVersion = "minapkversion";
    public static String targetApkVersion = "targetapkversion";

    public static String md5 = "md5";
    public static String compressed = "compressed";

    public static String bindPermanentNotify = "bind_permanent_notify";
}
