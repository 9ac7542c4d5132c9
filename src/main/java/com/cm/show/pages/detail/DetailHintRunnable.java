/*
 * Task that, when run, shows the given hint anchored to the activity's rightContainer1 view.
 */
package com.cm.show.pages.detail;

import com.cm.show.pages.detail.view.FacebookHint;

final class DetailHintRunnable implements Runnable {
    final DetailActivity activity;
    final FacebookHint hint;

    DetailHintRunnable(DetailActivity a, FacebookHint f) {
        activity = a;
        hint = f;
    }

    @Override
    public final void run() {
        // rightContainer1 is read when the task runs, not when it is built.
        hint.showHint(activity.rightContainer1);
    }
}
