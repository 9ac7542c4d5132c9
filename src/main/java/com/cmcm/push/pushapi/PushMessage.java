package com.cmcm.push.pushapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message: the JSON text GCM delivers in the "msg" extra, for example
 * {"pushid":"1207","type":1001,"subtype":1,"channel":"3","action":"1","pushversion":"2",
 * "title":"Hi","content":"New videos","url":"http://..."}.
 * The library reads "pushid", "type" (the handler), "subtype", "jump" (1 opens at once),
 * "from_where", "action", "content", "report_ratio" (percent of receipts reported, 100 when
 * absent), "delegate_download" (1: download "url" with "md5" before handling),
 * "targetapkversion", and the conditions "starttime"/"endtime" (seconds), "minapkversion"/
 * "maxapkversion" (version codes), "havepkg"/"nopkg" (comma-separated packages). Handlers read
 * any value with getValue.
 */
public class PushMessage {

    public enum MessageType {
        TYPE_Notify,
        TYPE_Other
    }

    /** The push id as sent. */
    public String messageId;
    /** The push id as a number (0 when it is not one). */
    public int pushId;
    public int handlerType;
    public int subType;
    public boolean jumpDirectly;
    public MessageType messageType;
    public JSONObject body;
    public String packageCode;
    public int sampleRate;
    public boolean needDownload;
    public int action;
    public String content;

    public boolean parse(String text) {
        try {
            body = new JSONObject(text);
        } catch (JSONException e) {
            body = null;
            return false;
        }
        messageId = getValue("pushid");
        try {
            pushId = messageId == null ? 0 : Integer.parseInt(messageId.trim());
        } catch (NumberFormatException e) {
            pushId = 0;
        }
        handlerType = body.optInt("type", 0);
        subType = body.optInt("subtype", 0);
        jumpDirectly = body.optInt("jump", 0) == 1 || body.optBoolean("jump", false);
        String from = getValue("from_where");
        messageType = (from == null || "push_notification".equals(from)) ? MessageType.TYPE_Notify
                : MessageType.TYPE_Other;
        action = body.optInt("action", 0);
        content = getValue("content");
        sampleRate = body.optInt("report_ratio", 100);
        needDownload = body.optInt("delegate_download", 0) == 1 || body.optBoolean("delegate_download", false);
        packageCode = getValue("targetapkversion");
        return true;
    }

    public boolean isValid() {
        return body != null && pushId > 0 && handlerType > 0;
    }

    /**
     * True when now is inside the message's time window, the app's version code inside its
     * version range, every "havepkg" package is installed and no "nopkg" one is.
     */
    public boolean matchesCondition(Context context) {
        if (body == null || context == null) {
            return false;
        }
        long now = System.currentTimeMillis() / 1000L;
        long start = body.optLong("starttime", 0L);
        long end = body.optLong("endtime", 0L);
        if ((start > 0L && now < start) || (end > 0L && now > end)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        int versionCode;
        try {
            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        int min = body.optInt("minapkversion", 0);
        int max = body.optInt("maxapkversion", 0);
        if ((min > 0 && versionCode < min) || (max > 0 && versionCode > max)) {
            return false;
        }
        for (String pkg : split(getValue("havepkg"))) {
            if (!isInstalled(pm, pkg)) {
                return false;
            }
        }
        for (String pkg : split(getValue("nopkg"))) {
            if (isInstalled(pm, pkg)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value under key as text, null when the message has none.
     */
    public String getValue(String key) {
        if (body == null || key == null || body.isNull(key)) {
            return null;
        }
        return String.valueOf(body.opt(key));
    }

    private static String[] split(String list) {
        return TextUtils.isEmpty(list) ? new String[0] : list.split(",");
    }

    private static boolean isInstalled(PackageManager pm, String pkg) {
        try {
            pm.getPackageInfo(pkg.trim(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
