/*
 * Click listener that finishes the code input activity, closing the screen without submitting or
 * resending anything.
 */
package com.cm.show.pages.personal;

import android.view.View;

final class LoginInputCodeCloseListener implements View.OnClickListener {

  final LoginInputCodeActivity activity;

  LoginInputCodeCloseListener(
      LoginInputCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(
      View v) {
    activity.finish();
  }
}
