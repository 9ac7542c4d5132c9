/*
 * Forwards each change of the privacy share switch to PrivacySettingActivity.requestShareSwitch
 * with the new checked state. The listener keeps no state beyond the activity it was built with.
 */
package com.cm.show.pages.setting;

import com.cm.show.ui.ShineSwitchView$OnCheckedChangeListener;

final class PrivacySwitchListener implements ShineSwitchView$OnCheckedChangeListener {
    final PrivacySettingActivity activity;
    
    PrivacySwitchListener(final PrivacySettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final boolean checked) {
        PrivacySettingActivity.requestShareSwitch(this.activity, checked);
    }
}
