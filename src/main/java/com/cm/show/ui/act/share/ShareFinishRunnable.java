/*
 * Closes out a share in the activity: it toasts only for a successful SAVE, then calls
 * disableReportOnBack and hides the progress dialog if it is showing.
 */
package com.cm.show.ui.act.share;

import com.cm.show.pages.uicomm.CustomToast;
import com.cm.show.share.SnsShareRequest;
import com.cmcm.shine.R;

final class ShareFinishRunnable implements Runnable {
  final ShareActivity activity;
  final SnsShareRequest.State state;
  final SnsShareRequest.Result result;

  ShareFinishRunnable(ShareActivity activity, SnsShareRequest.State state,
      SnsShareRequest.Result result) {
    this.activity = activity;
    this.state = state;
    this.result = result;
  }

  @Override
  public final void run() {
    if ((SnsShareRequest.State.SAVE == this.state)
        && (SnsShareRequest.Result.SUCCESS == this.result)) {
      CustomToast.showResId(R.string.save_video_success_toast);
    }
    // This step and the dismiss below run for every state and result, not only for successful
    // saves.
    ShareActivity.disableReportOnBack(activity);
    // The checks skip dismiss when the dialog was never created or is already hidden.
    if ((this.activity.processingDialog != null)
        && (this.activity.processingDialog.isShowing())) {
      this.activity.processingDialog.dismiss();
    }
  }
}
