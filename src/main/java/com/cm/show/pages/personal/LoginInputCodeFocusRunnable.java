/*
 * Runnable that puts focus on the code input field and then shows the soft keyboard for it.
 */
package com.cm.show.pages.personal;

import com.cm.show.push.ComponentUtils;

final class LoginInputCodeFocusRunnable implements Runnable {

  final LoginInputCodeActivity activity;

  LoginInputCodeFocusRunnable(
      LoginInputCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // Both steps are skipped once the activity is finishing, so a late run does not touch a
    // closing screen.
    if (!ComponentUtils.isActivityFinishing(activity)) {
      activity.codeEdit.requestFocus();
      LoginInputCodeActivity.showSoftInput(activity);
    }
  }
}
