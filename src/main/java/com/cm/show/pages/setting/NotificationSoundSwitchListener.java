/*
 * Responds to the notification sound switch. It reports the new state together with the mode given
 * at construction, then saves the state under "notification_sound_switch" in the supplied
 * ServiceConfigManager.
 */
package com.cm.show.pages.setting;

import com.cm.crash.ServiceConfigManager;
import com.cm.show.ui.ShineSwitchView$OnCheckedChangeListener;
import com.cm.show.ui.report.ShineInfocReporter;

final class NotificationSoundSwitchListener implements ShineSwitchView$OnCheckedChangeListener {
    final SettingActivity activity;
    final byte mode;
    final ServiceConfigManager manager;
    
    NotificationSoundSwitchListener(final SettingActivity activity, final byte mode, final ServiceConfigManager manager) {
        this.activity = activity;
        this.mode = mode;
        this.manager = manager;
    }
    
    @Override
    public final void onCheckedChanged(final boolean checked) {
        // The report encodes on as 1 and off as 2.
        ShineInfocReporter.reportNotificationSound(checked ? (byte) 1 : (byte) 2, this.mode);
        this.manager.putBoolean("notification_sound_switch", checked);
    }
}
