/*
 * Delayed step of the welcome screen that leaves it for the page chosen by the activity's jumpTag.
 */
package com.cm.show.pages.welcome;

import android.app.Activity;
import android.content.Intent;

import com.cm.show.navigate.ShineNavigation;
import com.cm.show.pages.login.activity.UserFirstLoginActivity;
import com.cm.show.ui.report.ShineInfocReporter;
import com.cmcm.shine.R;

final class NavigateTask implements Runnable {
    final WelcomeActivity activity;

    NavigateTask(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public final void run() {
        Activity context = activity;
        // When the user has already left during the delay, nothing opens behind the closed screen.
        if (!context.isFinishing()) {
            // Tag 1 opens the camera with no enter animation and reports a register event. Tag 2
            // opens the main page and reports the same event. Tag 3 opens first login, and any
            // other tag opens nothing.
            if (1 == activity.jumpTag) {
                context.startActivity(ShineNavigation.createCameraIntent(context));
                activity.overridePendingTransition(0, R.anim.static_anim);
                ShineInfocReporter.reportStaticRegister((byte) 2, (byte) 1, (byte) 0, (byte) 0, 0);
            } else if (2 == activity.jumpTag) {
                context.startActivity(ShineNavigation.createMainIntent(context));
                ShineInfocReporter.reportStaticRegister((byte) 2, (byte) 1, (byte) 0, (byte) 0, 0);
            } else if (3 == activity.jumpTag) {
                context.startActivity(new Intent(context, UserFirstLoginActivity.class));
            }

            // The welcome screen closes even when no tag matched, so it never stays up after the
            // delay.
            context.finish();
        }
    }
}
