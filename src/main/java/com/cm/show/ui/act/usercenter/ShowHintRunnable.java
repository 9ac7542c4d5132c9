/*
 * When run, shows the given FacebookHint with the stored view passed to showHint; wrapping the
 * call in a Runnable lets it be posted to run later.
 */
package com.cm.show.ui.act.usercenter;

import android.view.View;

import com.cm.show.pages.detail.view.FacebookHint;

final class ShowHintRunnable implements Runnable {

    final UserCenterAct activity;
    final FacebookHint hint;
    final View view;

    ShowHintRunnable(UserCenterAct activity, FacebookHint hint, View view) {
        this.activity = activity;
        this.hint = hint;
        this.view = view;
    }

    @Override
    public void run() {
        hint.showHint(view);
    }
}
