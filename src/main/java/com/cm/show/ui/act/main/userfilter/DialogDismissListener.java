/*
 * Click listener whose onClick dismisses the AlertDialog it was given; the stored activity
 * reference is never read by onClick.
 */
package com.cm.show.ui.act.main.userfilter;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final UserFilterActivity activity;

    final AlertDialog dialog;

    DialogDismissListener(UserFilterActivity activity,AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
