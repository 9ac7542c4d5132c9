/*
 * Click listener that calls the activity's static submitCode, passing the activity it was built
 * with; it keeps no state of its own.
 */
package com.cm.show.pages.personal;

import android.view.View;

final class LoginInputCodeSubmitListener implements View.OnClickListener {

  final LoginInputCodeActivity activity;

  LoginInputCodeSubmitListener(
      LoginInputCodeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(
      View v) {
    LoginInputCodeActivity
        .submitCode(activity);
  }
}
