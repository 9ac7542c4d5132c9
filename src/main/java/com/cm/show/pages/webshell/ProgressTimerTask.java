/*
 * Timer task that posts one progress step to the main thread on each tick of the page-load timer,
 * because the progress bar can only be changed there.
 */
package com.cm.show.pages.webshell;

import com.cm.common.run.MainThreadHandler;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final WebShellActivity activity;

    ProgressTimerTask(WebShellActivity shellActivity) {
        activity = shellActivity;
    }

    @Override
    public final void run() {
        MainThreadHandler.post(new ProgressUpdater(activity));
    }
}
