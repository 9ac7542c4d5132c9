/*
 * Click listener that calls the activity's static resendCode, passing the activity it was built
 * with; it keeps no state of its own.
 */
package com.cm.show.pages.personal;

import android.view.View;

final class LoginInputCodeResendListener implements View.OnClickListener {

  final LoginInputCodeActivity activity;

  LoginInputCodeResendListener(
      LoginInputCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(
      View v) {
    LoginInputCodeActivity
        .resendCode(activity);
  }
}
