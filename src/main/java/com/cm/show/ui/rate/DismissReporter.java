/*
 * Reports the rating outcome whenever the dialog is dismissed, by any path.
 */
package com.cm.show.ui.rate;

import android.content.DialogInterface;

import com.cm.show.ui.report.ShineInfocReporter;

final class DismissReporter implements DialogInterface.OnDismissListener {

    /* 字段 */
    final ShineRateDialog dialog;

    /* 构造 */
    DismissReporter(ShineRateDialog d) {
        dialog = d;
    }

    /* 接口方法 */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The result code is still 1 unless a button set it before dismissing, as with the close
        // icon.
        ShineInfocReporter.reportRatingGp(this.dialog.resultCode,

                this.dialog.sceneCode, this.dialog.rating);
    }
}
