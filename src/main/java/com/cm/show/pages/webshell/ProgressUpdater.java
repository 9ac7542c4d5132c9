/*
 * Advances the web shell progress bar by one simulated step. It runs on the main thread after the
 * timer task posts it.
 */
package com.cm.show.pages.webshell;

final class ProgressUpdater implements Runnable {
    final WebShellActivity activity;

    ProgressUpdater(WebShellActivity webShellActivity) {
        activity = webShellActivity;
    }

    @Override
    public final void run() {
        int progress = activity.progressBar.getProgress();
        // The fast phase adds 10 per tick up to 800, then the bar creeps by 1 and stops at 950;
        // e.g. 790 becomes 800, then 801.
        if (progress < 800) {
            progress += 10;
        } else if (progress < 950) {
            progress++;
        }

        activity.progressBar.setProgress(progress);
    }
}
