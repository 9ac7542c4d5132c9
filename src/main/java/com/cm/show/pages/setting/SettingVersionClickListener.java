/*
 * Counts quick taps on the version entry with the same 300 ms rule as the settings title. Because
 * both listeners write the activity's easterEggStartTime and lastEasterEggTime, taps on the two
 * views add to one count. Once that count exceeds 8, each further counted tap calls
 * SettingActivity.toggleShareLocation, since the count is not reset here after toggling.
 */
package com.cm.show.pages.setting;

import android.view.View;

final class SettingVersionClickListener implements View.OnClickListener {
    final SettingActivity activity;
    
    SettingVersionClickListener(final SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.activity.lastEasterEggTime >= 300L && this.activity.lastEasterEggTime != 0L) {
            this.activity.lastEasterEggTime = 0L;
            SettingActivity.resetEasterEggStartTime(this.activity);
        }
        else {
            final SettingActivity activity = this.activity;
            ++activity.easterEggStartTime;
            this.activity.lastEasterEggTime = currentTimeMillis;
        }
        if (this.activity.easterEggStartTime > 8L) {
            SettingActivity.toggleShareLocation(this.activity);
        }
    }
}
