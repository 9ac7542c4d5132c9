/*
 * Handles the sticker-unlocked dialog. Each callback reports a sticker popup event with category
 * 2, and both button clicks dismiss the dialog. The unlock click then scrolls the sticker strip to
 * the first face bean whose lock is 1.
 */
package com.cm.show.pages.photo.camera;

import com.cm.show.pages.photo.camera.face.FaceBean;
import com.cm.show.ui.dialog.StickersUnlockedDialog$StickersUnlockedDialogListener;
import com.cm.show.ui.report.ShineInfocReporter;

final class FaceUnlockDialogListener implements StickersUnlockedDialog$StickersUnlockedDialogListener
 {
    final CameraActivity activity;

    FaceUnlockDialogListener(CameraActivity act)
     {
        activity = act;
     }

 @Override
    public final void onUnlockClick()
     {
        ShineInfocReporter.reportStickerPopup((byte) 2, (byte) 4);
        activity.unlockedDialog.dismiss();
        // With no face beans there is nothing to scroll to, and the dialog is already dismissed.
        if (null == activity.faceBeans || activity.faceBeans.isEmpty()) {
            return;
        }
        for (int i = 0; i < activity.faceBeans.size(); ++i) {
            FaceBean bean = activity.faceBeans.get(i);
            if (bean.lock == 1) {
                activity.stickersScrollView.scrollToSticker(bean.id);
                break;
            }
        }
    }

 @Override
    public final void onDialogClick()
     {
        ShineInfocReporter.reportStickerPopup((byte) 2, (byte) 2);
        activity.unlockedDialog.dismiss();
    }

 @Override
    public final void onUnlockBackDismiss()
     {
        // Reports the same event as onDialogClick but does not call dismiss.
        ShineInfocReporter.reportStickerPopup((byte) 2, (byte) 2);
    }
}
