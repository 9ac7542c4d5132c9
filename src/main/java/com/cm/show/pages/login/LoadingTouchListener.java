/*
 * onTouch returns the manager's touchable flag, so touches are consumed while the flag is true and
 * go on to normal handling otherwise.
 */
package com.cm.show.pages.login;

import android.view.MotionEvent;
import android.view.View;

final class LoadingTouchListener implements View.OnTouchListener {
  final LoadingDlgManager dlgManager;

  LoadingTouchListener(LoadingDlgManager loadingDlgManager) {
    this.dlgManager = loadingDlgManager;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    return dlgManager.touchable;
  }
}
