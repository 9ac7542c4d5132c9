/*
 * Receives the text confirmed in the Facebook share dialog. If the network check passes, it hands
 * the activity's video and that text to ShareTool and shows a tip toast.
 */
package com.cm.show.ui.act.share;

import com.cm.show.pages.detail.util.ShareTool;
import com.cm.show.pages.detail.view.ShareToFacebookDialog$OnComponentClickListener;
import com.cm.show.pages.uicomm.CustomToast;
import com.cmcm.shine.R;

final class FacebookShareClickListener implements ShareToFacebookDialog$OnComponentClickListener {
    final ShareActivity activity;

    FacebookShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextConfirmed(String text) {
        if (activity.checkNetworkAvailable()) {
            String url = null, file = null;
            // The activity's single videoUrl is passed as a remote URL when isNet is set and as a
            // local file path otherwise; the other argument stays null.
            if (activity.isNet) {
                url = activity.videoUrl;
            } else {
                file = activity.videoUrl;
            }
            ShareTool.shareVideoToFacebook(activity, url, file, text, new FbShareResultListener(this));
            CustomToast.showResId(R.string.share_fb_tip);
        }
    }
}
