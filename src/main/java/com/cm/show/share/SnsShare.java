/*
 * Describes one share target and the text sent with it. It maps the app type to the Android
 * package that SEND intents are pinned to, and tells whether that target can be used on this
 * device. The share handler reads appType, subject and text from it to build each intent.
 */
package com.cm.show.share;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cm.common.runtime.ApplicationDelegate;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;

public final class SnsShare {
    public final SnsShare$AppType appType;
    public String text;
    String subject;

    /**
     * A null type falls back to DEFAULT, so appType is never null after construction.
     */
    public SnsShare(SnsShare$AppType type) {
        if (type == null) {
            type = SnsShare$AppType.DEFAULT;
        }
        this.appType = type;
    }

    /**
     * DEFAULT and SAVE get null here. The handler never pins a DEFAULT share to a package; it
     * sends it through the chooser instead.
     */
    public final String getPackageName() {
        switch (this.appType) {
            case INSTAGRAM:
                return "com.instagram.android";
            case FACEBOOK:
                return "com.facebook.katana";
            case LINE:
                return "jp.naver.line.android";
            case PATH:
                return "com.path";
            case TWITTER:
                return "com.twitter.android";
            case WHATSAPP:
                return "com.whatsapp";
            case FACEBOOK_MESSENGER:
                return "com.facebook.orca";
            default:
                return null;
        }
    }

    /**
     * DEFAULT and SAVE need no installed app. Facebook is checked through the Facebook SDK dialog
     * for video content. Any other type counts only when its package is installed and enabled. Any
     * lookup exception, including a package that is not found, yields false.
     */
    public final boolean isAppAvailable() {
        if (SnsShare$AppType.DEFAULT == this.appType) {
            return true;
        }
        if (SnsShare$AppType.SAVE == this.appType) {
            return true;
        }
        if (SnsShare$AppType.FACEBOOK == this.appType) {
            return ShareDialog.canShow(ShareVideoContent.class);
        }
        String packageName = getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = ApplicationDelegate.getContext().getPackageManager();
        try {
            return packageManager.getApplicationInfo(packageName, 1).enabled;
        } catch (Exception e) {
            return false;
        }
    }
}
