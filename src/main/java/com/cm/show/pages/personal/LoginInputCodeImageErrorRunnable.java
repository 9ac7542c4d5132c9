/*
 * Runnable run after the code image fails to load: it switches the animator to child 0 and shows
 * the load error text.
 */
package com.cm.show.pages.personal;

import com.cmcm.shine.R;

final class LoginInputCodeImageErrorRunnable implements Runnable {

  final LoginInputCodeImageLoadListener owner;

  LoginInputCodeImageErrorRunnable(LoginInputCodeImageLoadListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.activity.codeAnimator.setDisplayedChild(0);
    owner.activity.codeStateText.setText(R.string.login_load_code_error);
  }
}
