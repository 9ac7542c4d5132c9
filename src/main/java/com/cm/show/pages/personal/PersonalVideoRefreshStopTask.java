/*
 * Runnable that loadNewer posts to end the list's pull-to-refresh state when no request could
 * start.
 */
package com.cm.show.pages.personal;

final class PersonalVideoRefreshStopTask implements Runnable {
    final PersonalVideoActivity activity;

    PersonalVideoRefreshStopTask(PersonalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.listView.onRefreshComplete();
    }
}
