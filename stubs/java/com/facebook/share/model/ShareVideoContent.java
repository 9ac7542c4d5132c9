/*
 * Stand-in for the Facebook Android SDK 4.x (com.facebook.share.model.ShareVideoContent). The app
 * names only the class (ShareDialog.canShow).
 */
package com.facebook.share.model;

import android.net.Uri;

public final class ShareVideoContent extends ShareContent {

    private ShareVideoContent(Uri contentUrl) {
        super(contentUrl);
    }
}
