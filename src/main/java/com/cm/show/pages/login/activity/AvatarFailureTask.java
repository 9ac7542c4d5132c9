/*
 * Runnable posted by AvatarLoadListener on load or save failure; runs the activity's
 * startAvatarEdit.
 */
package com.cm.show.pages.login.activity;

final class AvatarFailureTask implements Runnable {
    final AvatarLoadListener listener;

    AvatarFailureTask(AvatarLoadListener l) {
        listener = l;
    }

    @Override
    public final void run() {
        listener.activity.startAvatarEdit();
    }
}
