/*
 * Handles title bar clicks on the settings screen, where component 2 finishes the activity.
 * Component 1 counts quick taps in the activity's easterEggStartTime, using lastEasterEggTime to
 * measure the gap between taps. After enough taps it toggles the visibility of the
 * setting_share_location view.
 */
package com.cm.show.pages.setting;

import android.view.View;

import com.cm.show.ui.shine.ShineActCustomTitleLayout$OnComponentClicked;
import com.cmcm.shine.R;

final class SettingTitleClickListener implements ShineActCustomTitleLayout$OnComponentClicked {
    final SettingActivity activity;
    
    SettingTitleClickListener(final SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onComponentClick(final View view, final byte componentId) {
        switch (componentId) {
            case 1:
                // rapid taps on the title toggle the hidden share-location entry
                final long currentTimeMillis = System.currentTimeMillis();
                // A tap counts when it comes within 300 ms of the previous one, or when
                // lastEasterEggTime is 0 and a sequence starts. A slower tap clears the time and
                // calls resetEasterEggStartTime, and that tap is not counted itself.
                if (currentTimeMillis - this.activity.lastEasterEggTime < 300L || this.activity.lastEasterEggTime == 0L) {
                    final SettingActivity activity = this.activity;
                    ++activity.easterEggStartTime;
                    this.activity.lastEasterEggTime = currentTimeMillis;
                }
                else {
                    this.activity.lastEasterEggTime = 0L;
                    SettingActivity.resetEasterEggStartTime(this.activity);
                }
                // The toggle needs a count above 8, for example nine counted taps starting from
                // zero.
                if (this.activity.easterEggStartTime > 8L) {
                    final View shareLocationView = this.activity.findViewById(R.id.setting_share_location);
                    if (shareLocationView.getVisibility() == View.VISIBLE) {
                        shareLocationView.setVisibility(View.GONE);
                    }
                    else {
                        shareLocationView.setVisibility(View.VISIBLE);
                    }
                    // Only the count is reset here, not lastEasterEggTime. The next quick tap
                    // keeps timing from this one but must build the count up again before another
                    // toggle.
                    SettingActivity.resetEasterEggStartTime(this.activity);
                    break;
                }
                break;
            case 2:
                this.activity.finishWithAnimation();
                break;
            default:
                break;
        }
    }
}
