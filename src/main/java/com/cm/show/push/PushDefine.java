package com.cm.show.push;

import com.cm.common.runtime.ApplicationDelegate;

/**
 * 推送定义
 */
public class PushDefine {
    /**
     * Read once, when PushDefine is first loaded, so later app name changes are not seen.
     */
    public static final String appId = ApplicationDelegate.getAppName();

    /**
     * These keys are plain mutable statics, so reassigning one changes the key for every reader.
     */
    public static class MessageKey {
        public static String title = "title";
        public static String content = "content";
        public static String ver = "pushversion";
        public static String starttime = "starttime";
        public static String endtime = "endtime";
        public static String cc = "channel";
        public static String action = "action";
        public static String havePkg = "havepkg";
        public static String noPkg = "nopkg";
        public static String section = "section";
        /**
         * Same name as the pushid field in the shine_push_static report string.
         */
        public static String pushId = "pushid";
        public static String ratio = "report_ratio";
        public static String delegateDownload = "delegate_download";

        public static String packageName = "packagename";
        public static String time = "time";
        public static String relation = "relation";
        public static String userTarget = "us";

        public static String data = "data";
        public static String resId = "resid";
        public static String url = "url";
        public static String urlicon = "urlicon";

        public static String mApkVer = "maxapkversion";
        public static String minApkVer = "minapkversion";
        public static String tApkVer = "targetapkversion";
        public static String md5 = "md5";
        public static String compressed = "compressed";

        public static String msgType = "messagetype";
        public static String openId = "openid";
        public static String sOpenId = "sopenid";
        /**
         * The field is named bStage but holds "msg_type", the same field name under which
         * reportPushStage1Tagged writes bStage.
         */
        public static String bStage = "msg_type";
        public static String sticker = "stickerid";
        public static String tag = "tagid";
        public static String tagname = "tagname";
        public static String tagdesc = "tagdesc";
        public static String tagcnt = "tagcnt";
        public static String tagcomment = "tagcomment";
    }

    public static class MessageType {
    }

    public static class MessageChannel {
    }

    public static class MessageAction {
    }
}
