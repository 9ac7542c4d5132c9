package com.cm.show.pages.setting;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.pages.setting.bean.ShareSettingBean;
import com.cm.show.pages.setting.bean.ShareSettingBean$Data;

/**
 * Applies the fetched share setting to the privacy page, or falls back to the locally stored value
 * when the result cannot be used.
 */
final class ShareSettingRunnable implements Runnable {
    final PrivacySettingResultCallback host;
    final byte mode;
    final ShareSettingBean shareBean;

    ShareSettingRunnable(final PrivacySettingResultCallback callback, final byte mode, final ShareSettingBean shareBean) {
        this.host = callback;
        this.mode = mode;
        this.shareBean = shareBean;
    }

    @Override
    public final void run() {
        // Defaults to true, so a missing sharePermission is stored as share available.
        boolean fallback = true;
        boolean handled = false;
        try {
            if (this.mode != 0) {
                // only a successful result (mode 0) is applied; anything else falls back below
            }
            else if (this.shareBean != null) {
                final ShareSettingBean$Data data = this.shareBean.getData();
                if (data != null) {
                    // Set before any UI call: if a later step throws, the fallback in finally is
                    // skipped.
                    handled = true;
                    final String sharePermission = data.getSharePermission();
                    this.host.activity.dismissLoadingDialog();
                    // A null permission leaves the switch unchecked.
                    this.host.activity.setShareChecked("0".equals(sharePermission));
                    boolean shareAvailable = fallback;
                    if (sharePermission != null) {
                        shareAvailable = PrivacySettingActivity.isFalseValue(sharePermission);
                    }
                    ServiceConfigManager.getInstance().putBoolean("share_available", shareAvailable);
                    return;
                }
            }
        }
        finally {
            // This runs for a non-zero mode, a null bean or data, or an exception before handled
            // is set: the switch shows the stored value (setShareChecked also dismisses the loading dialog).
            if (!handled) {
                this.host.activity.setShareChecked(PrivacySettingActivity.isShareAvailable());
            }
        }
    }
}
