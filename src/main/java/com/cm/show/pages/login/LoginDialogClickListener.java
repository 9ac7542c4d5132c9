/*
 * Click handler for a logout confirmation that shows the loading text, starts the logout for the
 * activity, and then closes the dialog.
 */
package com.cm.show.pages.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.cmcm.shine.R;

final class LoginDialogClickListener implements View.OnClickListener {
  final LoadingDlgManager dlgManager;
  final Activity activity;
  final AlertDialog dialog;

  LoginDialogClickListener(LoadingDlgManager loadingDlgManager, Activity activity2,
      AlertDialog alertDialog) {
    this.dlgManager = loadingDlgManager;
    this.activity = activity2;
    this.dialog = alertDialog;

  }

  @Override
  public final void onClick(View v) {

    // The manager may be null, in which case the logout runs without any loading indicator.
    if (dlgManager != null) {
      dlgManager.showWithTextRes(R.string.photostrim_tag_str_loading);
    }
    LoginService.startLogout(activity);
    dialog.dismiss();

  }
}
