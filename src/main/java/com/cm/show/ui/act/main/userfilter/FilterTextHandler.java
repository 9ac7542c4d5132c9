/*
 * Handler that refreshes the filter screen's labels from the activity's current values. Message 0
 * redraws the age range, and message 1 redraws the distance with a km suffix.
 */
package com.cm.show.ui.act.main.userfilter;

import android.os.Handler;
import android.os.Message;

final class FilterTextHandler extends Handler {
    final UserFilterActivity activity;

    private FilterTextHandler(UserFilterActivity activity){
        this.activity = activity;
    }

    /**
     * The byte argument is not used; this constructor only forwards to the private one.
     */
    FilterTextHandler(UserFilterActivity activity, byte ignored) {
        this(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The minimum age is shown as a plain number, while the maximum age goes through
                // formatAge.
                this.activity.ageLeftText.setText(String.valueOf(this.activity.minAge));
                this.activity.ageRightText.setText(UserFilterActivity.formatAge(this.activity.maxAge));
                return;
            case 1:
                this.activity.distanceText.setText(this.activity.distanceKm + "km");
                return;
            // Unknown message codes are ignored.
            default:
                return;
        }
    }
}
