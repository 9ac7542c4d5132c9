/*
 * Converts seek bar progress into a distance in kilometres on the activity, then sends message 1
 * to the activity's filterState handler to refresh the distance label.
 */
package com.cm.show.ui.act.main.userfilter;

import android.widget.SeekBar;

final class DistanceSeekListener implements SeekBar.OnSeekBarChangeListener {
    final UserFilterActivity activity;

    DistanceSeekListener(UserFilterActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The formula treats progress as a percentage from 0 to 100 of the range between
        // distanceRangeMin and distanceRangeMax. For example, min 1, max 101 and progress 50 gives
        // 1 + 0.5 × 100 = 51, truncated to an int.
        if (!this.activity.initializing) {
            this.activity.distanceKm = (int) (this.activity.distanceRangeMin + ((((float) progress) * 1.0f) / 100.0f * ((float) (this.activity.distanceRangeMax - this.activity.distanceRangeMin))));
            this.activity.filterState.sendEmptyMessage(1);
        }
        // This runs on every change, including a change whose update above was skipped because the
        // activity was still initializing.
        UserFilterActivity.markInitialized(this.activity);
    }
}
