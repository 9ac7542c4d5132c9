/*
 * Click listener that closes the AlertDialog it was given when the view it is attached to is
 * tapped.
 */
package com.cm.show.pages.login;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
  final AlertDialog dialog;

  DismissDialogListener(AlertDialog alertDialog) {
    this.dialog = alertDialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();

  }
}
