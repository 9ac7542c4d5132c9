/*
 * Copies the age range chosen on the range seek bar into the activity's minAge and maxAge, then
 * sends message 0 so the handler redraws the age labels.
 */
package com.cm.show.ui.act.main.userfilter;

import com.cm.show.ui.RangeSeekBar$OnRangeSeekBarChangeListener;

final class RangeChangeListener implements RangeSeekBar$OnRangeSeekBarChangeListener {
    final UserFilterActivity activity;

    RangeChangeListener(UserFilterActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onRangeChanged(int minAge, int maxAge) {
        this.activity.minAge = minAge;
        this.activity.maxAge = maxAge;
        this.activity.filterState.sendEmptyMessage(0);
    }
}
