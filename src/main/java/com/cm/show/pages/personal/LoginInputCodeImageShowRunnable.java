/*
 * Runnable that puts the loaded bitmap into the listener's image view, then switches the code
 * animator to child 1.
 */
package com.cm.show.pages.personal;

import android.graphics.Bitmap;

final class LoginInputCodeImageShowRunnable implements Runnable {

  final LoginInputCodeImageLoadListener owner;
  final Bitmap bitmap;

  LoginInputCodeImageShowRunnable(LoginInputCodeImageLoadListener owner,
      Bitmap bitmap) {

    this.owner = owner;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    owner.view.setImageBitmap(bitmap);
    // The bitmap is set before the switch, so the image is in place when child 1 is shown.
    owner.activity.codeAnimator.setDisplayedChild(1);
  }
}
