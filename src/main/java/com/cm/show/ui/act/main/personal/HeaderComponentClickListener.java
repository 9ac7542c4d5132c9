/*
 * Turns header-view clicks, identified by a byte code, into navigation from the hosting fragment's
 * activity. Code 1 opens the video chooser with the fragment's cover URL, and codes 3 and 4 open
 * the user edit screen. Codes 5 and 6 reset the header's message or notification badge before
 * opening their screens. Code 7 asks the main activity to open the camera. The only state is the
 * time of the last accepted camera tap, which throttles code 7.
 */
package com.cm.show.ui.act.main.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.cm.show.pages.main.activity.MainActivity;
import com.cm.show.pages.message.activity.SessionActivity;
import com.cm.show.pages.personal.NotificationActivity;
import com.cm.show.pages.personal.PersonalVideoChooseActivity;
import com.cm.show.pages.setting.UserEditActivity;

final class HeaderComponentClickListener implements MainPersonalHeaderView.OnComponentClickListener {
    /**
     * Uptime in milliseconds of the last accepted code-7 tap. It starts at 0, so the first tap is
     * accepted whenever uptime is at least 2000 ms.
     */
    private long lastClickTime;
    final MainPersonalFragment fragment;

    HeaderComponentClickListener(MainPersonalFragment mainPersonalFragment) {
        this.fragment = mainPersonalFragment;
    }

    @Override
    public final void onComponentClick(byte b) {
        Activity activity = this.fragment.getActivity();
        // All codes need a live activity; while the fragment is detached or its activity is
        // finishing, every click is ignored, and a code-7 tap does not update lastClickTime.
        if (activity != null && !activity.isFinishing()) {
            switch (b) {
                case (byte) 1:
                    PersonalVideoChooseActivity.launch(activity, this.fragment.coverUrl);
                    return;
                case (byte) 3:
                case (byte) 4:
                    UserEditActivity.start(activity, (byte) 1, 34952);
                    return;
                case (byte) 5:
                    // The count is zeroed on the click itself, before the session screen starts;
                    // the same pattern is used for notifications in code 6.
                    this.fragment.headerView.setMessageCount(0);
                    activity.startActivity(new Intent(activity, SessionActivity.class));
                    return;
                case (byte) 6:
                    this.fragment.headerView.setNotificationCount(0);
                    activity.startActivity(new Intent(activity, NotificationActivity.class));
                    return;
                case (byte) 7:
                    // Ignore repeated taps within two seconds.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Example: with the last accepted tap at 10000 ms, a tap at 11500 gives 1500
                    // and is ignored; a tap at 12000 gives 2000 and passes, becoming the new
                    // reference. Ignored taps do not move the reference.
                    if (uptimeMillis - this.lastClickTime >= 2000) {
                        this.lastClickTime = uptimeMillis;
                        // The time is already recorded when the activity turns out not to be a
                        // MainActivity, so such taps still start a two-second window.
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).tryOpenCamera((byte) 6);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
