/*
 * Closes a dialog shown from SettingActivity. It then clears lastEasterEggTime and calls
 * resetEasterEggStartTime, so the hidden-entry tap counting starts over.
 */
package com.cm.show.pages.setting;

import android.app.AlertDialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final AlertDialog     dialog;
    
    DialogDismissClickListener(final SettingActivity activity, final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
        this.activity.lastEasterEggTime = 0L;
        SettingActivity.resetEasterEggStartTime(this.activity);
    }
}
