/*
 * Holds favor-button guide state: a config flag read once at construction, defaulting to false,
 * plus the popup that callers create and show.
 */
package com.cm.show.ui.act.guide;

import android.widget.PopupWindow;

import com.cm.crash.ServiceConfigManager;

public final class ShineFavorBtnGuide {
    public byte styleType;
    public PopupWindow popup;
    public ServiceConfigManager configManager = ServiceConfigManager.getInstance();
    /**
     * Relies on configManager being initialized on the line above, since field initializers run in
     * order.
     */
    public boolean favorGuideEnabled = this.configManager.getBoolean("favor_btn_guide", false);
    public final byte guideType;

    public ShineFavorBtnGuide() {
        this.guideType = 1;
    }

    public final boolean isPopupShowing() {
        return this.popup != null && this.popup.isShowing();
    }

    public final void dismissPopup() {
        if (isPopupShowing()) {
            this.popup.dismiss();
        }
    }
}
