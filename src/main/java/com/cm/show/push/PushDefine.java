/*
 * Holds the push application id and the key strings used for fields of push messages and for
 * extras of push intents; its nested classes hold only static members.
 */
package com.cm.show.push;

import com.cm.common.runtime.ApplicationDelegate;

/**
 * 推送定义
 */
public class PushDefine {
    /**
     * Read once when the class is first loaded and then given to the push service as the app id in
     * PushInitTask.
     */
    public static final String appId = ApplicationDelegate.getAppName();

    /**
     * Key names of push message fields; they are public static fields that are not final.
     */
    public static class MessageKey {
        public static String TITLE = "title";
        public static String CONTENT = "content";
        public static String PUSH_VERSION = "pushversion";
        public static String starttime = "starttime";
        public static String endtime = "endtime";
        public static String channel = "channel";
        public static String action = "action";
        public static String havePkg = "havepkg";
        public static String noPkg = "nopkg";
        public static String section = "section";
        public static String pushId = "pushid";
        /**
         * Key for the report ratio of a message.
         */
        public static String ratio = "report_ratio";
        public static String delegateDownload = "delegate_download";

        public static String packageName = "packagename";
        public static String TIME = "time";
        public static String relation = "relation";
        public static String userTarget = "us";

        public static String data = "data";
        public static String resId = "resid";
        public static String URL = "url";
        public static String ICON_URL = "urlicon";

        /**
         * Keys for the max, min and target APK version fields of a message.
         */
        public static String mApkVer = "maxapkversion";
        public static String minApkVer = "minapkversion";
        public static String tApkVer = "targetapkversion";
        public static String md5 = "md5";
        public static String compressed = "compressed";

        public static String msgType = "messagetype";
        public static String openId = "openid";
        public static String CHAT_OPEN_ID = "sopenid";
        /**
         * The key for this field is "msg_type", the same name the stage reports in PushHelper use
         * when they send bStage.
         */
        public static String bStage = "msg_type";
        /**
         * Sticker id key; the tagged stage reports send a sticker id under the name "stickerid".
         */
        public static String BGPIC_ID = "stickerid";
        public static String TAG_ID = "tagid";
        public static String TAG_NAME = "tagname";
        public static String TAG_DESC = "tagdesc";
        public static String tagcnt = "tagcnt";
        public static String tagcomment = "tagcomment";
        public static String TAG_TIP = "tagtip";
        public static String TAG_PLAY_NAME = "tagplayname";
        /**
         * Which page a page push opens (1 home tab, 2 personal page, 3 detail, 4 user page) and,
         * for the home page, which tab.
         */
        public static String PAGE_ID = "pageid";
        /**
         * Tab index key; the receiver reads the tab extra with a default of 0 and treats tab 1
         * specially.
         */
        public static String PAGE_TAB = "pagetab";
        /**
         * Extras of the IM notification intent, not message values.
         */
        public static String RELATION_MATCHED = "relation_matched";
        /**
         * Another extra of the IM notification intent.
         */
        public static String REPORT_FROM_TYPE = "report_from_type";
    }

    /**
     * Holds no constants.
     */
    public static class MessageType {
    }

    /**
     * Holds no constants.
     */
    public static class MessageChannel {
    }

    /**
     * Holds no constants.
     */
    public static class MessageAction {
    }
}
