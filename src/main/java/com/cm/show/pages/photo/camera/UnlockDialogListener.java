/*
 * Handles the dialog that offers to unlock stickers by sharing. The unlock click reports,
 * dismisses, and opens SharePlainActivity if any listed share app other than DEFAULT is available.
 * Otherwise it starts a plain DEFAULT share whose text invites others to download the app and
 * carries the user's nickname. The other two callbacks report, and only the dialog click
 * dismisses.
 */
package com.cm.show.pages.photo.camera;

import com.cm.show.pages.login.LoginDataHelper;
import com.cm.show.pages.login.model.ShineLoginUserInfo;
import com.cm.show.share.SnsShare;
import com.cm.show.share.SnsShare$AppType;
import com.cm.show.share.SnsShareManager;
import com.cm.show.share.SnsShareRequestPlain;
import com.cm.show.ui.act.share.SharePlainActivity;
import com.cm.show.ui.dialog.StickersUnlockedDialog$StickersUnlockedDialogListener;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

final class UnlockDialogListener implements StickersUnlockedDialog$StickersUnlockedDialogListener
 {
    final CameraActivity activity;

    UnlockDialogListener(CameraActivity act)
     {
        activity = act;
     }

 @Override
    public final void onUnlockClick()
     {
        ShineInfocReporter.reportStickerPopup((byte) 1, (byte) 3);
        activity.unlockDialog.dismiss();
        // Stays true unless a listed non-DEFAULT app reports it is available; the loop stops at
        // the first such app.
        boolean needInstall = true;
        for (SnsShare$AppType type : SharePlainActivity.shareTypes) {
            // DEFAULT is skipped so it cannot count as an installed app; it is the fallback used
            // below.
            if (SnsShare$AppType.DEFAULT == type) {
                continue;
            }
            if (new SnsShare(type).isAppAvailable()) {
                needInstall = false;
                break;
            }
        }
        if (!needInstall) {
            SharePlainActivity.start(activity);
        }
        else {
            // Empty when no user is logged in, so the share text can still be formatted.
            String nickname = "";
            ShineLoginUserInfo userInfo = LoginDataHelper.getInstance().getLoginUserInfo();
            if (null != userInfo) {
                nickname = userInfo.getNickname();
            }
            SnsShare share = new SnsShare(SnsShare$AppType.DEFAULT);
            share.text = activity.getResources().getString(R.string.share_download_app_text, nickname);
            SnsShareRequestPlain request = new SnsShareRequestPlain();
            request.share = share;
            // The result returns through ShareStateListener; an UNKNOWN result marks the sticker unlock pending.
            request.listener = new ShareStateListener(this);
            SnsShareManager.getInstance().sharePlain(request);
            // Reported once the request is handed on; the outcome arrives later through
            // ShareStateListener.
            ShineInfocReporter.reportShareApp((byte) 1, (byte) 3, (byte) 8, 0);
        }
    }

 @Override
    public final void onDialogClick()
     {
        ShineInfocReporter.reportStickerPopup((byte) 1, (byte) 2);
        activity.unlockDialog.dismiss();
    }

 @Override
    public final void onUnlockBackDismiss()
     {
        // Reports as onDialogClick does, but does not call dismiss.
        ShineInfocReporter.reportStickerPopup((byte) 1, (byte) 2);
    }
}
