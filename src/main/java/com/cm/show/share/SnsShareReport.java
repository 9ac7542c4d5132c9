/*
 * Collects share-analytics fields in static state set by callers, then sends one shine_share_video
 * record for each report(result) call through KInfocClientAssist. Callers set op, target, content,
 * ids and tags, and may call markStart() to time a step. report() reads and clears the start mark
 * but keeps the other fields until reset(). Nothing is sent while op is 0, so reset() also stops
 * reporting until setOp is called again.
 */
package com.cm.show.share;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cm.common.run.IOThreadHandler;
import com.cm.infoc.kinfoc.KInfocClientAssist;
import com.cm.show.pages.personal.utils.NormalTools;
import com.cm.show.report.builder.HyphenParameterBuilder;
import com.cm.show.ui.ShineUIHelper;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.util.TagUtils;

import java.util.List;

public final class SnsShareReport {
    /**
     * Value sent for the fb, ins, install and more fields.
     */
    private static final String DEFAULT = "";
    private static final String TAG = SnsShareReport.class.getSimpleName();
    private static String openId;
    private static byte op;
    private static byte shareTo;
    private static byte content;
    private static String resId;
    private static String tagName;
    /**
     * Zero means no start has been marked.
     */
    private static long startTime;

    public static void reset() {
        op = (byte) 0;
        shareTo = (byte) 0;
        content = (byte) 0;
        resId = null;
        tagName = null;
        openId = null;
        startTime = 0;
    }

    public static void setOp(byte value) {
        op = value;
    }

    public static void setShareTo(byte value) {
        shareTo = value;
    }

    public static void setContent(byte value) {
        content = value;
    }

    public static void setResId(String value) {
        resId = value;
    }

    public static void setTagName(String value) {
        tagName = value;
    }

    public static void setOpenId(String value) {
        openId = value;
    }

    public static void markStart() {
        startTime = SystemClock.uptimeMillis();
    }

    // Time since markStart(); clears the start mark
    private static long getElapsedTime() {
        long elapsed = 0;
        // With no mark the elapsed time is 0, so a second report after a single markStart() sends
        // usetime 0.
        if (startTime > 0) {
            try {
                elapsed = SystemClock.uptimeMillis() - startTime;
            } finally {
                startTime = 0;
            }
        }
        return elapsed;
    }

    public static void report(int result) {
        long elapsedTime = getElapsedTime();
        // Every report is skipped while op is unset (0).
        if (op != 0) {
            String tagText = null;
            if (!TextUtils.isEmpty(tagName)) {
                // Hashtags are joined with no separator, and empty ones are skipped; for example,
                // tags a and b give ab. If no tag is found, tagText stays null and is passed
                // through safeString.
                List<String> tags = TagUtils.getHashTags(tagName);
                if (!tags.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String tag : tags) {
                        if (!TextUtils.isEmpty(tag)) {
                            stringBuilder.append(tag);
                        }
                    }
                    tagText = stringBuilder.toString();
                }
            }
            HyphenParameterBuilder hyphenParameterBuilder = new HyphenParameterBuilder();
            hyphenParameterBuilder.put("gender", String.valueOf(ShineUIHelper.getGender()));
            hyphenParameterBuilder.put("op", String.valueOf(op));
            hyphenParameterBuilder.put("shareto", String.valueOf(shareTo));
            hyphenParameterBuilder.put("age", String.valueOf(ShineUIHelper.getAge()));
            hyphenParameterBuilder.put("net", NormalTools.getNetworkType());
            hyphenParameterBuilder.put("content", String.valueOf(content));
            hyphenParameterBuilder.put("result", String.valueOf(result));
            hyphenParameterBuilder.put("fb", DEFAULT);
            hyphenParameterBuilder.put("ins", DEFAULT);
            hyphenParameterBuilder.put("resid", ShineUIHelper.safeString(resId));
            hyphenParameterBuilder.put("tagname", ShineUIHelper.safeString(tagText));
            hyphenParameterBuilder.put("openid2", ShineUIHelper.safeString(openId));
            hyphenParameterBuilder.put("install", DEFAULT);
            hyphenParameterBuilder.put("usetime", String.valueOf(elapsedTime));
            hyphenParameterBuilder.put("more", DEFAULT);
            hyphenParameterBuilder.put("stickerid", ShineInfocReporter.getStickerId());
            hyphenParameterBuilder.put("facetrack", ShineInfocReporter.getFaceTrack());
            // Builds the parameter string and resets the builder before sending.
            String data = hyphenParameterBuilder.buildAndReset();
            KInfocClientAssist.getInstance().reportData("shine_share_video", data);
        }
    }

    /**
     * Posts OtherAppsInstallReporter to the IO thread handler, so it runs off the caller's thread.
     */
    public static void reportAsync() {
        IOThreadHandler.post(new OtherAppsInstallReporter());
    }
}
