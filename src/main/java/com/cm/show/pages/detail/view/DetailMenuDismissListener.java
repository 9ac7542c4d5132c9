/*
 * Handles the cancel button of the detail menu dialog: a click only dismisses the dialog, and does
 * nothing when the dialog reference is null.
 */
package com.cm.show.pages.detail.view;

import android.app.AlertDialog;
import android.view.View;

/**点击取消，取消弹窗*/
final class DetailMenuDismissListener implements View.OnClickListener {

    final DetailMenu menu;
    final AlertDialog dialog;

    DetailMenuDismissListener(DetailMenu detailMenu, AlertDialog alertDialog) {
        this.menu = detailMenu;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
