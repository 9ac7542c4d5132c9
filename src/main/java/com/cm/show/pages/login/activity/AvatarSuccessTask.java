/*
 * Runnable posted by AvatarLoadListener once the icon file is written; starts the activity's
 * registration step.
 */
package com.cm.show.pages.login.activity;

final class AvatarSuccessTask implements Runnable {
    final AvatarLoadListener listener;

    AvatarSuccessTask(AvatarLoadListener l) {
        listener = l;
    }

    @Override
    public final void run() {
        listener.activity.registerWithFacebookInfo();
    }
}
