/*
 * Handles the sticker-disable dialog for the camera screen. The upgrade button opens the market
 * page for this app's package and dismisses the dialog, a dialog click just dismisses it, and a
 * back dismissal only reports. Each path reports update tips with code 2 for upgrade and 3
 * otherwise.
 */
package com.cm.show.pages.photo.camera;

import com.cm.crash.Env;
import com.cm.show.ui.dialog.StickersDisableDialog$StickersDisableDialogListener;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cm.show.util.GpUtil;

/**
 * 贴纸不可用对话框的回调
 */
public final class StickersDisableListener implements StickersDisableDialog$StickersDisableDialogListener {

    final CameraActivity activity;

    public StickersDisableListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUpgradeClick() {
        GpUtil.openMarket(Env.getAppPackageName());
        activity.disableDialog.dismiss();
        ShineInfocReporter.reportUpdateTips((byte) 2);
    }

    @Override
    public final void onDialogClick() {
        activity.disableDialog.dismiss();
        ShineInfocReporter.reportUpdateTips((byte) 3);
    }

    @Override
    public final void onBackDismiss() {
        ShineInfocReporter.reportUpdateTips((byte) 3);
    }
}
