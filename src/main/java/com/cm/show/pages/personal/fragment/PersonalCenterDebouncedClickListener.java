/*
 * Click listener that asks the hosting MainActivity to open the camera with source code 6,
 * dropping repeat clicks that arrive too soon.
 */
package com.cm.show.pages.personal.fragment;

import android.os.SystemClock;
import android.view.View;

import com.cm.show.pages.main.activity.MainActivity;

final class PersonalCenterDebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;

    PersonalCenterDebouncedClickListener(PersonalCenterFragment personalcenterfragment) {
        fragment = personalcenterfragment;
    }

    @Override
    public final void onClick(View view) {
        // Ignore clicks arriving within 2 seconds of the last accepted one
        long currentClickTime = SystemClock.uptimeMillis();
        // lastClickTime starts at 0; with clicks at uptime 5000, 6500 and 7100, the first is
        // accepted, 6500 is dropped since 1500 < 2000, and 7100 passes because rejected clicks
        // never move the window.
        if (currentClickTime - lastClickTime < 2000L)
            return;

        lastClickTime = currentClickTime;
        // If the host is not a MainActivity or is finishing, nothing opens, yet the click has
        // already reset the two-second window.
        if (fragment.context instanceof MainActivity) {

            MainActivity mainactivity = (MainActivity) fragment.context;
            if (!mainactivity.isFinishing())
                mainactivity.tryOpenCamera((byte) 6);
        }
    }

    final PersonalCenterFragment fragment;
}
